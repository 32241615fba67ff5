// Stand-in for JEI 19's mezz.jei.api.recipe.vanilla.IJeiFuelingRecipe: a fuel entry of JEI's fuel category.
package mezz.jei.api.recipe.vanilla;

public interface IJeiFuelingRecipe {
}
