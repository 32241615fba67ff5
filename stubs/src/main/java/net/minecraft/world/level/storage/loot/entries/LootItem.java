// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.entries.LootItem: an entry that drops one item.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolSingletonContainer {
    private LootItem() {}

    /**
     * The item is reduced to its registry id string when lootTableItem is called, whereas the
     * game's entry keeps the item's holder.
     */
    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) { return new ItemBuilder(BuiltInRegistries.ITEM.getKey(item.asItem()).toString()); }

    private static final class ItemBuilder extends LootPoolSingletonContainer.Builder<ItemBuilder> {
        private final String name;

        ItemBuilder(String name) { this.name = name; }

        @Override
        protected ItemBuilder getThis() { return this; }

        @Override
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", name);
            writeCommon(json);
            return json;
        }
    }
}
