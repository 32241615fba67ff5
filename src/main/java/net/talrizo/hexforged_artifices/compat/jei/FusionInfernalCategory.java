/*
 * Sets up the Infernal-tier Fusion Altar page for JEI with eight pedestal slots in a ring around
 * the core slot at (82, 56), using the fusion_infernal texture and the Infernal tier colour.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public class FusionInfernalCategory extends AbstractFusionCategory {

    public static final RecipeType<RecipeHolder<FusionRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "fusion_infernal", RecipeHolder.class);

    // Eight outer positions clockwise from top-left
    private static final int[][] SLOTS = {
            {61, 14}, {103, 14}, {124, 35}, {124, 77}, {103, 98}, {61, 98}, {40, 77}, {40, 35}
    };

    /**
     * The top and bottom pairs sit 21 px either side of the core's x (61 and 103) at 42 px above
     * and below it. The side pairs sit 21 px either side of the core's y (35 and 77) at 42 px left
     * and right. A recipe with more than eight pedestal ingredients shows only the first eight.
     */
    public FusionInfernalCategory(IGuiHelper guiHelper) {
        super(guiHelper, "fusion_infernal", SLOTS, MonolithTier.INFERNAL);
    }

    @Override public RecipeType<RecipeHolder<FusionRecipe>> getRecipeType() { return RECIPE_TYPE; }
    @Override public Component getTitle() {
        return Component.translatable("jei.hexforged_artifices.fusion_infernal");
    }
}
