/*
 * Shows hex furnace recipes in JEI. The constructor takes a background and a filling arrow from
 * one texture. setRecipe lays out one input and one output slot, and draw adds the arrow, the
 * Anima cost and the cooking time. The plugin adds two kinds of recipe under RECIPE_TYPE: the
 * mod's own hex smelting recipes, and vanilla smelting recipes converted into HexSmeltingRecipe.
 * Both kinds are rendered here the same way.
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
import net.talrizo.hexforged_artifices.recipe.HexSmeltingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class HexSmeltingCategory implements IRecipeCategory<RecipeHolder<HexSmeltingRecipe>> {

    /**
     * Built from the raw RecipeHolder class; the field's declared type supplies the
     * HexSmeltingRecipe parameter that the plugin and catalyst registration rely on.
     */
    public static final RecipeType<RecipeHolder<HexSmeltingRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "hex_smelting", RecipeHolder.class);

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/jei/hex_smelting.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public HexSmeltingCategory(IGuiHelper guiHelper) {
        // A 96 by 48 region from the texture's top-left corner; slot and text positions below are
        // measured from its origin.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 96, 48);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.HEX_FURNACE.get()));

        IDrawableStatic arrowStatic = guiHelper.createDrawable(TEXTURE, 96, 0, 24, 17);
        // The arrow region starts at u=96, right of the background. It fills from the left every
        // 100 ticks and is not inverted.
        this.arrow = guiHelper.createAnimatedDrawable(arrowStatic, 100, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<RecipeHolder<HexSmeltingRecipe>> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.hexforged_artifices.hex_furnace");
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
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<HexSmeltingRecipe> holder, IFocusGroup group) {
        HexSmeltingRecipe recipe = holder.value();
        builder.addSlot(RecipeIngredientRole.INPUT, 10, 16)
                .addIngredients(recipe.getIngredient());
        // The output stack comes from the current client level's registry access, so a level must
        // be loaded when JEI builds this layout.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 62, 16)
                .addItemStack(recipe.getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void draw(RecipeHolder<HexSmeltingRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        HexSmeltingRecipe recipe = holder.value();

        // Sits between the input slot at x=10 and the output slot at x=62.
        arrow.draw(graphics, 28, 15);

        // No shadow. Converted vanilla recipes show whatever cost the plugin gave them when
        // wrapping.
        graphics.drawString(Minecraft.getInstance().font,
                recipe.getManaCost() + " Anima",
                10, 5, 0x99BBFF, false);

        // Ticks to seconds at 20 per second: 200 ticks gives 10.0, drawn as "10.0s".
        float seconds = recipe.getCookingTime() / 20.0f;
        graphics.drawString(Minecraft.getInstance().font,
                seconds + "s",
                10, 35, 0xAAAAAA, false);
    }
}
