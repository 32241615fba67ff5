// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootPool: rolls, entries, conditions and functions (built as JSON).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private LootPool() {}

    public static Builder lootPool() { return new Builder(); }

    public static class Builder implements FunctionUserBuilder<Builder>, ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer.Builder<?>> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        private NumberProvider bonusRolls = ConstantValue.exactly(0.0F);
        /**
         * The game's builder also has setBonusRolls and build. Without them, bonus_rolls is always
         * written from its default of 0, and the pool exists only as JSON. No setter assigns name
         * here, so toJson never writes it.
         */
        private String name;

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry);
            return this;
        }

        @Override
        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        @Override
        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        public Builder unwrap() { return this; }

        /** Stand-in: the pool in the game's loot JSON format. */
        public JsonObject toJson() {
            if (rolls == null) throw new NullPointerException("Rolls not set");
            JsonObject json = new JsonObject();
            if (name != null) json.addProperty("name", name);
            json.add("rolls", rolls.toJson());
            json.add("bonus_rolls", bonusRolls.toJson());
            JsonArray array = new JsonArray();
            entries.forEach(e -> array.add(e.toJson()));
            json.add("entries", array);
            if (!conditions.isEmpty()) {
                JsonArray c = new JsonArray();
                conditions.forEach(x -> c.add(x.toJson()));
                json.add("conditions", c);
            }
            if (!functions.isEmpty()) {
                JsonArray f = new JsonArray();
                functions.forEach(x -> f.add(x.toJson()));
                json.add("functions", f);
            }
            return json;
        }
    }
}
