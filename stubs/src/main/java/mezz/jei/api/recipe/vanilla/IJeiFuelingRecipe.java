// Stand-in for JEI 19's mezz.jei.api.recipe.vanilla.IJeiFuelingRecipe: a fuel entry of JEI's fuel category.
package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IJeiFuelingRecipe {
}
