// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.LootItemFunction: a loot function, written as JSON.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface LootItemFunction {
    /** Stand-in: the function in the game's loot JSON format. */
    JsonObject toJson();

    interface Builder {
        LootItemFunction build();
    }
}
