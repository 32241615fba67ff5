// Stand-in for JEI 19's mezz.jei.api.constants.RecipeTypes: JEI's built-in recipe categories (only those the mod names).
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiFuelingRecipe;

public final class RecipeTypes {
    public static final RecipeType<IJeiFuelingRecipe> FUELING = RecipeType.create("minecraft", "fuel", IJeiFuelingRecipe.class);

    private RecipeTypes() {}
}
