// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer: pool entries (their builders write JSON).
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected LootPoolEntryContainer() {}

    /**
     * The game's builder also has build, append and then. None of them exists here, so an entry is
     * only the JSON that its toJson writes.
     */
    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        private final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        @Override
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        @Override
        public final T unwrap() { return getThis(); }

        public AlternativesEntry.Builder otherwise(Builder<?> alternative) { return new AlternativesEntry.Builder(this, alternative); }

        /** Stand-in: the entry in the game's loot JSON format. */
        public abstract JsonObject toJson();

        protected void writeConditions(JsonObject json) {
            if (conditions.isEmpty()) return;
            JsonArray array = new JsonArray();
            conditions.forEach(c -> array.add(c.toJson()));
            json.add("conditions", array);
        }
    }
}
