// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.AlternativesEntry: the first child whose conditions pass.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class AlternativesEntry extends LootPoolEntryContainer {
    private AlternativesEntry() {}

    /**
     * This builder does not override otherwise as the game's does, so a.otherwise(b).otherwise(c)
     * nests into [[a, b], c] instead of appending to give [a, b, c].
     */
    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer.Builder<?>> children = new ArrayList<>();

        public Builder(LootPoolEntryContainer.Builder<?>... children) { this.children.addAll(List.of(children)); }

        @Override
        protected Builder getThis() { return this; }

        @Override
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:alternatives");
            JsonArray array = new JsonArray();
            children.forEach(c -> array.add(c.toJson()));
            json.add("children", array);
            writeConditions(json);
            return json;
        }
    }
}
