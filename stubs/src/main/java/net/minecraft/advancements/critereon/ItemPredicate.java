// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.ItemPredicate: items or a tag, with optional enchantment checks (kept as JSON).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(JsonObject json) {
    /** Stand-in: the predicate in the game's JSON format. */
    public JsonObject toJson() { return json.deepCopy(); }

    public static class Builder {
        private final JsonObject json = new JsonObject();

        private Builder() {}

        public static Builder item() { return new Builder(); }

        public Builder of(ItemLike... items) {
            if (items.length == 1) json.addProperty("items", BuiltInRegistries.ITEM.getKey(items[0].asItem()).toString());
            else {
                JsonArray array = new JsonArray();
                for (ItemLike i : items) array.add(BuiltInRegistries.ITEM.getKey(i.asItem()).toString());
                json.add("items", array);
            }
            return this;
        }

        public Builder of(TagKey<Item> tag) {
            json.addProperty("items", "#" + tag.location());
            return this;
        }

        /** Stand-in: matches items with the given id (for items the stand-in does not declare). */
        public Builder ofId(ResourceLocation item) {
            json.addProperty("items", item.toString());
            return this;
        }

        /** Stand-in: requires an enchantment of at least the given level. */
        public Builder withEnchantment(ResourceLocation enchantment, int minLevel) {
            JsonObject levels = new JsonObject();
            levels.addProperty("min", minLevel);
            JsonObject ench = new JsonObject();
            ench.addProperty("enchantments", enchantment.toString());
            ench.add("levels", levels);
            JsonArray list = new JsonArray();
            list.add(ench);
            JsonObject preds = new JsonObject();
            preds.add("minecraft:enchantments", list);
            json.add("predicates", preds);
            return this;
        }

        public ItemPredicate build() { return new ItemPredicate(json.deepCopy()); }
    }
}
