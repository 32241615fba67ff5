// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemCondition: a loot condition, written as JSON.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface LootItemCondition {
    /** Stand-in: the condition in the game's loot JSON format. */
    JsonObject toJson();

    interface Builder {
        LootItemCondition build();

        default LootItemCondition.Builder invert() { return InvertedLootItemCondition.invert(this); }

        default AnyOfCondition.Builder or(LootItemCondition.Builder condition) { return AnyOfCondition.anyOf(this, condition); }
    }

    /** Stand-in: a condition of the given type with extra fields. */
    static LootItemCondition.Builder ofJson(String type, JsonObject fields) {
        return () -> () -> {
            JsonObject json = new JsonObject();
            json.addProperty("condition", type);
            fields.entrySet().forEach(e -> json.add(e.getKey(), e.getValue().deepCopy()));
            return json;
        };
    }
}
