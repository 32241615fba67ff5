// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction: a function with its own conditions.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) { this.predicates = List.copyOf(predicates); }

    /** Stand-in: a builder for a function of the given type with extra fields. */
    public static Builder<?> jsonBuilder(String type, JsonObject fields) { return new JsonBuilder(type, fields); }

    public abstract static class Builder<T extends Builder<T>> implements LootItemFunction.Builder, ConditionUserBuilder<T> {
        private final List<LootItemCondition> conditions = new ArrayList<>();

        @Override
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        @Override
        public final T unwrap() { return getThis(); }

        protected abstract T getThis();

        protected List<LootItemCondition> getConditions() { return conditions; }
    }

    private static final class JsonBuilder extends Builder<JsonBuilder> {
        private final String type;
        private final JsonObject fields;

        JsonBuilder(String type, JsonObject fields) {
            this.type = type;
            this.fields = fields;
        }

        @Override
        protected JsonBuilder getThis() { return this; }

        @Override
        public LootItemFunction build() {
            List<LootItemCondition> conditions = List.copyOf(getConditions());
            return () -> {
                JsonObject json = new JsonObject();
                json.addProperty("function", type);
                // The fields object passed to jsonBuilder is copied on each toJson call, not at
                // build. So later changes to it appear in the output, while the list of conditions
                // is fixed when build runs.
                fields.entrySet().forEach(e -> json.add(e.getKey(), e.getValue().deepCopy()));
                if (!conditions.isEmpty()) {
                    JsonArray array = new JsonArray();
                    conditions.forEach(c -> array.add(c.toJson()));
                    json.add("conditions", array);
                }
                return json;
            };
        }
    }
}
