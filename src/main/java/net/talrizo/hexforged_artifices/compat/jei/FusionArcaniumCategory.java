/*
 * Sets up the Arcanium-tier Fusion Altar page for JEI, using the fusion_arcanium texture and the
 * Arcanium tier colour. It has four pedestal slots north, east, south and west of the core slot at
 * (82, 56), each 42 px away from it; for example, north is at 56 - 42 = 14 and west at 82 - 42 =
 * 40.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public class FusionArcaniumCategory extends AbstractFusionCategory {

    public static final RecipeType<RecipeHolder<FusionRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "fusion_arcanium", RecipeHolder.class);

    // N, E, S, W
    private static final int[][] SLOTS = {
            {82, 14}, {124, 56}, {82, 98}, {40,   56}
    };

    public FusionArcaniumCategory(IGuiHelper guiHelper) {
        super(guiHelper, "fusion_arcanium", SLOTS, MonolithTier.ARCANIUM);
    }

    /**
     * The type id hexforged_artifices:fusion_arcanium keeps this tier's recipes apart from the
     * Astral and Infernal pages.
     */
    @Override public RecipeType<RecipeHolder<FusionRecipe>> getRecipeType() { return RECIPE_TYPE; }
    @Override public Component getTitle() {
        return Component.translatable("jei.hexforged_artifices.fusion_arcanium");
    }
}
