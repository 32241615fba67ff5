// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.AnyOfCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class AnyOfCondition {
    private AnyOfCondition() {}

    public static Builder anyOf(LootItemCondition.Builder... conditions) { return new Builder(conditions); }

    public static class Builder implements LootItemCondition.Builder {
        private final List<LootItemCondition> terms = new ArrayList<>();

        public Builder(LootItemCondition.Builder... conditions) {
            for (LootItemCondition.Builder c : conditions) terms.add(c.build());
        }

        @Override
        public Builder or(LootItemCondition.Builder condition) {
            terms.add(condition.build());
            return this;
        }

        @Override
        public LootItemCondition build() {
            List<LootItemCondition> copy = List.copyOf(terms);
            return () -> {
                JsonObject json = new JsonObject();
                json.addProperty("condition", "minecraft:any_of");
                JsonArray array = new JsonArray();
                copy.forEach(t -> array.add(t.toJson()));
                json.add("terms", array);
                return json;
            };
        }
    }
}
