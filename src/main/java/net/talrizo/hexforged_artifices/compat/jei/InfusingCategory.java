/*
 * Shows infusing recipes in JEI. Each recipe has a main input, a second infusion ingredient and
 * one output. The constructor cuts a taller background and a wider arrow from the infusing
 * texture. setRecipe lays out the three slots, and draw paints the arrow, the Anima cost above the
 * slots and the infuse time below them.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.InfusingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class InfusingCategory implements IRecipeCategory<RecipeHolder<InfusingRecipe>> {

    /**
     * Raw RecipeHolder class literal; the declared generic type ties this key to InfusingRecipe
     * for the plugin's addRecipes and catalyst calls.
     */
    public static final RecipeType<RecipeHolder<InfusingRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "infusing", RecipeHolder.class);

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/jei/infusing.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public InfusingCategory(IGuiHelper guiHelper) {
        // 64 pixels tall, 16 more than the press and furnace pages, leaving room for the lower
        // infusion slot and the time line at y=52.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 96, 64);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.HEX_INFUSER.get()));

        // The arrow is 38 by 19, taken right of the background at u=96. It fills from the left
        // over 100 ticks, not inverted.
        IDrawableStatic arrowStatic = guiHelper.createDrawable(TEXTURE, 96, 0, 38, 19);
        this.arrow = guiHelper.createAnimatedDrawable(arrowStatic, 100, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<RecipeHolder<InfusingRecipe>> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.hexforged_artifices.hex_infuser");
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<InfusingRecipe> holder, IFocusGroup group) {
        InfusingRecipe recipe = holder.value();
        // The main input and the output share row y=20, so the arrow between them reads left to
        // right.
        builder.addSlot(RecipeIngredientRole.INPUT, 8, 20)
                .addIngredients(recipe.getInput());
        // The infusion ingredient sits lower and between the other two slots, with both inputs in
        // the INPUT role.
        builder.addSlot(RecipeIngredientRole.INPUT, 36, 38)
                .addIngredients(recipe.getInfusion());
        // The result depends on the client level's registry access, so a level has to be loaded.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 68, 20)
                .addItemStack(recipe.getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void draw(RecipeHolder<InfusingRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        InfusingRecipe recipe = holder.value();

        // Drawn at x=25, between the main input at x=8 and the output at x=68.
        arrow.draw(graphics, 25, 19);

        graphics.drawString(Minecraft.getInstance().font,
                recipe.getManaCost() + " Anima",
                8, 5, 0x99BBFF, false);

        // Ticks to seconds at 20 per second: an infuse time of 60 gives 3.0, shown as "3.0s" near
        // the bottom edge.
        float seconds = recipe.getInfuseTime() / 20.0f;
        graphics.drawString(Minecraft.getInstance().font,
                seconds + "s",
                8, 52, 0xAAAAAA, false);
    }
}
