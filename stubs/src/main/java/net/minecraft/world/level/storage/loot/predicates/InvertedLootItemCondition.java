// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public class InvertedLootItemCondition {
    private InvertedLootItemCondition() {}

    public static LootItemCondition.Builder invert(LootItemCondition.Builder toInvert) {
        return () -> {
            // The game builds the inner term once, when invert is called. Here it is built on each
            // build call, so changes made to toInvert after invert still show.
            LootItemCondition term = toInvert.build();
            return () -> {
                JsonObject json = new JsonObject();
                json.addProperty("condition", "minecraft:inverted");
                json.add("term", term.toJson());
                return json;
            };
        };
    }
}
