// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootTable: pools and functions of a table (built as JSON).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    private LootTable() {}

    public static Builder lootTable() { return new Builder(); }

    /**
     * There is no build method as in the game's builder, so the table exists only as the JSON that
     * toJson returns.
     */
    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool.Builder> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.ALL_PARAMS;
        private ResourceLocation randomSequence;

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool);
            return this;
        }

        public Builder setParamSet(LootContextParamSet paramSet) {
            this.paramSet = paramSet;
            return this;
        }

        public Builder setRandomSequence(ResourceLocation randomSequence) {
            this.randomSequence = randomSequence;
            return this;
        }

        @Override
        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        public Builder unwrap() { return this; }

        /** Stand-in: the table in the game's loot JSON format. */
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("type", paramSet.getName().toString());
            if (!pools.isEmpty()) {
                JsonArray array = new JsonArray();
                pools.forEach(p -> array.add(p.toJson()));
                json.add("pools", array);
            }
            if (!functions.isEmpty()) {
                JsonArray f = new JsonArray();
                functions.forEach(x -> f.add(x.toJson()));
                json.add("functions", f);
            }
            if (randomSequence != null) json.addProperty("random_sequence", randomSequence.toString());
            return json;
        }
    }
}
