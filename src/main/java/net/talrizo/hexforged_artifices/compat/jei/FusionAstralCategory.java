/*
 * Sets up the Astral-tier Fusion Altar page for JEI with twelve pedestal slots. They are the same
 * eight outer ring positions as the Infernal page, followed by the four cardinal positions of the
 * Arcanium page, all passed with the fusion_astral texture and the Astral tier.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public class FusionAstralCategory extends AbstractFusionCategory {

    public static final RecipeType<RecipeHolder<FusionRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "fusion_astral", RecipeHolder.class);

    // Eight outer positions clockwise from top-left, then N, E, S, W
    private static final int[][] SLOTS = {
            {61, 14}, {103, 14}, {124, 35}, {124, 77}, {103, 98}, {61, 98}, {40, 77}, {40, 35},
            {82, 14}, {124, 56}, {82, 98}, {40,  56}
    };

    /**
     * Because the outer ring is listed first, a recipe with eight or fewer pedestal ingredients
     * fills only the ring. The ninth through twelfth ingredients go to north, east, south and west
     * in that order.
     */
    public FusionAstralCategory(IGuiHelper guiHelper) {
        super(guiHelper, "fusion_astral", SLOTS, MonolithTier.ASTRAL);
    }

    @Override public RecipeType<RecipeHolder<FusionRecipe>> getRecipeType() { return RECIPE_TYPE; }
    @Override public Component getTitle() {
        return Component.translatable("jei.hexforged_artifices.fusion_astral");
    }
}
