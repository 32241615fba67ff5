// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class LootItemBlockStatePropertyCondition {
    private LootItemBlockStatePropertyCondition() {}

    public static Builder hasBlockStateProperties(Block block) { return new Builder(block); }

    public static class Builder implements LootItemCondition.Builder {
        private final Block block;
        private StatePropertiesPredicate properties;

        public Builder(Block block) { this.block = block; }

        public Builder setProperties(StatePropertiesPredicate.Builder builder) {
            this.properties = builder.build().orElse(null);
            return this;
        }

        @Override
        public LootItemCondition build() {
            String id = BuiltInRegistries.BLOCK.getKey(block).toString();
            StatePropertiesPredicate props = properties;
            return () -> {
                JsonObject json = new JsonObject();
                json.addProperty("condition", "minecraft:block_state_property");
                json.addProperty("block", id);
                if (props != null) json.add("properties", props.toJson());
                return json;
            };
        }
    }
}
