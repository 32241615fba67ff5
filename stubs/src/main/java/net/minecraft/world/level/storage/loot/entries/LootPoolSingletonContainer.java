// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer: an entry with weight, quality and functions.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    public static final int DEFAULT_WEIGHT = 1;
    public static final int DEFAULT_QUALITY = 0;

    protected LootPoolSingletonContainer() {}

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> implements FunctionUserBuilder<T> {
        /**
         * The game's builder has setWeight and setQuality, but this one does not. So weight and
         * quality stay at 1 and 0, and writeCommon never writes either.
         */
        protected int weight = DEFAULT_WEIGHT;
        protected int quality = DEFAULT_QUALITY;
        private final List<LootItemFunction> functions = new ArrayList<>();

        @Override
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }

        /** Stand-in: writes weight, quality, functions and conditions the way the game's loot JSON has them. */
        protected void writeCommon(JsonObject json) {
            if (weight != DEFAULT_WEIGHT) json.addProperty("weight", weight);
            if (quality != DEFAULT_QUALITY) json.addProperty("quality", quality);
            if (!functions.isEmpty()) {
                JsonArray array = new JsonArray();
                functions.forEach(f -> array.add(f.toJson()));
                json.add("functions", array);
            }
            writeConditions(json);
        }
    }
}
