// Stand-in for Minecraft 1.21.1's net.minecraft.data.recipes.RecipeOutput: receives finished recipes (stand-in: as recipe JSON).
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface RecipeOutput {
    /** Stand-in shape: the recipe id and the recipe in the game's JSON format. */
    void accept(ResourceLocation id, JsonObject recipe);
}
