/*
 * Shows mechanical press recipes in JEI, with one input, one output and an arrow between them. It
 * reuses the hex pressing texture, so it has the same 96 by 48 background and 24 by 17 arrow.
 * Unlike the hex pages, draw shows only the press time and no Anima cost. RECIPE_TYPE links this
 * page to the plugin's mechanical pressing recipe list and to the mechanical press catalyst.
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
import net.talrizo.hexforged_artifices.recipe.MechanicalPressingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class MechanicalPressingCategory implements IRecipeCategory<RecipeHolder<MechanicalPressingRecipe>> {

    /**
     * Raw RecipeHolder class literal; the declared type binds the key to MechanicalPressingRecipe.
     */
    public static final RecipeType<RecipeHolder<MechanicalPressingRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "mechanical_pressing", RecipeHolder.class);

    /**
     * The same texture file as the hex press page, so changing that image changes both categories.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/jei/hex_pressing.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public MechanicalPressingCategory(IGuiHelper guiHelper) {
        // A 96 by 48 background from the texture's origin; slot and text coordinates are relative
        // to it.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 96, 48);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.MECHANICAL_PRESS.get()));

        IDrawableStatic arrowStatic = guiHelper.createDrawable(TEXTURE, 96, 0, 24, 17);
        // Taken at u=96 next to the background, filling from the left each 100 ticks, not
        // inverted.
        this.arrow = guiHelper.createAnimatedDrawable(arrowStatic, 100, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<RecipeHolder<MechanicalPressingRecipe>> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.hexforged_artifices.mechanical_press");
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
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MechanicalPressingRecipe> holder, IFocusGroup group) {
        MechanicalPressingRecipe recipe = holder.value();
        builder.addSlot(RecipeIngredientRole.INPUT, 10, 16)
                .addIngredients(recipe.getIngredient());
        // Reads the result with the client level's registry access, so a level has to be loaded.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 62, 16)
                .addItemStack(recipe.getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void draw(RecipeHolder<MechanicalPressingRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        MechanicalPressingRecipe recipe = holder.value();

        // Placed between the input at x=10 and the output at x=62. The strip above the slots stays
        // empty because no cost is drawn.
        arrow.draw(graphics, 28, 15);

        // Ticks to seconds at 20 per second: a press time of 40 gives 2.0, drawn grey as "2.0s"
        // below the slots.
        float seconds = recipe.getPressTime() / 20.0f;
        graphics.drawString(Minecraft.getInstance().font,
                seconds + "s",
                10, 35, 0xAAAAAA, false);
    }
}
