// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.providers.number.NumberProvider: a number source, written as JSON.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;

public interface NumberProvider {
    /** Stand-in: the provider in the game's loot JSON format. */
    JsonElement toJson();
}
