// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.InventoryChangeTrigger: "has item" criteria for recipe unlocks.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.advancements.Criterion;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public static final String ID = "minecraft:inventory_changed";

    public record TriggerInstance(List<ItemPredicate> items) {
        /**
         * Unlike the game, which builds one predicate per item so that each must be held, this
         * puts all items in a single predicate.
         */
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return hasItems(ItemPredicate.Builder.item().of(items).build());
        }

        public static Criterion<TriggerInstance> hasItems(ItemPredicate.Builder... items) {
            ItemPredicate[] built = new ItemPredicate[items.length];
            for (int i = 0; i < items.length; i++) built[i] = items[i].build();
            return hasItems(built);
        }

        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            TriggerInstance instance = new TriggerInstance(List.of(items));
            JsonObject conditions = new JsonObject();
            JsonArray array = new JsonArray();
            for (ItemPredicate p : items) array.add(p.toJson());
            conditions.add("items", array);
            return new Criterion<>(ID, instance, conditions);
        }
    }
}
