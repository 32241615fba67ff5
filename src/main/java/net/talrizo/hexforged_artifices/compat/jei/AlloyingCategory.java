/*
 * Shows alloy furnace recipes in JEI: up to three ingredients in a row, an output slot, an
 * animated flame and arrow over a 141x68 background, and the smelt time in seconds. The
 * constructor cuts both animation sprites from the same texture, to the right of the background
 * area. draw paints the sprites and the time on every frame, while setRecipe only places slots.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import java.util.List;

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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.AlloyingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class AlloyingCategory implements IRecipeCategory<RecipeHolder<AlloyingRecipe>> {

    /**
     * The raw RecipeHolder class is passed because a generic type like
     * RecipeHolder<AlloyingRecipe> has no class literal of its own.
     */
    public static final RecipeType<RecipeHolder<AlloyingRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "alloying", RecipeHolder.class);

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices",
                    "textures/gui/jei/alloying.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;
    private final IDrawableAnimated flame;

    public AlloyingCategory(IGuiHelper guiHelper) {
        // Only the left 141x68 of the texture is the background; the sprites begin at x 142.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 141, 68);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.ALLOY_FURNACE.get()));

        // flame sprite (14x14 at 142,0) and arrow progress bar sprite (24x17 at 142,14) in texture
        IDrawableStatic flameDrawable = guiHelper.createDrawable(TEXTURE, 142, 0, 14, 14);
        // The flame cycles every 300 ticks starting from the top, with the inverted flag set.
        this.flame = guiHelper.createAnimatedDrawable(flameDrawable, 300, IDrawableAnimated.StartDirection.TOP, true);

        IDrawableStatic arrowDrawable = guiHelper.createDrawable(TEXTURE, 142, 14, 24, 17);
        // The arrow cycles every 200 ticks starting from the left, with the inverted flag off.
        this.arrow = guiHelper.createAnimatedDrawable(arrowDrawable, 200, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<RecipeHolder<AlloyingRecipe>> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.hexforged_artifices.alloy_furnace");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<AlloyingRecipe> holder, IFocusGroup focuses) {
        AlloyingRecipe recipe = holder.value();
        List<Ingredient> inputs = recipe.getIngredientList();
        // Inputs sit 26 px apart at x 10, 36 and 62. A recipe with fewer than three inputs leaves
        // the later slots out, and a fourth or later input is not shown.
        if (inputs.size() > 0) builder.addSlot(RecipeIngredientRole.INPUT, 10, 9).addIngredients(inputs.get(0));
        if (inputs.size() > 1) builder.addSlot(RecipeIngredientRole.INPUT, 36, 9).addIngredients(inputs.get(1));
        if (inputs.size() > 2) builder.addSlot(RecipeIngredientRole.INPUT, 62, 9).addIngredients(inputs.get(2));
        // The result comes through the client level's registry access, so a client level must be
        // loaded.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 114, 28).addItemStack(recipe.getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void draw(RecipeHolder<AlloyingRecipe> holder, IRecipeSlotsView slotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        AlloyingRecipe recipe = holder.value();

        flame.draw(graphics, 36, 29);
        arrow.draw(graphics, 82, 28);

        // Smelt time is treated as ticks and divided by 20: 150 gives 7.5s and 200 gives 10.0s,
        // since a float always prints a decimal part.
        float seconds = recipe.getSmeltTime() / 20f;
        graphics.drawString(Minecraft.getInstance().font,
                seconds + "s", 52, 32, 0xAAAAAA, false);
    }
}
