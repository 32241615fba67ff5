// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.ApplyBonusCount.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Only the ore_drops formula is offered here; the game also builds binomial and uniform bonus
 * counts.
 */
public class ApplyBonusCount {
    private ApplyBonusCount() {}

    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return build(enchantment, "minecraft:ore_drops", null);
    }

    private static LootItemConditionalFunction.Builder<?> build(Holder<Enchantment> enchantment, String formula, JsonObject params) {
        JsonObject fields = new JsonObject();
        fields.addProperty("enchantment", enchantment.getRegisteredName());
        fields.addProperty("formula", formula);
        if (params != null) fields.add("parameters", params);
        return LootItemConditionalFunction.jsonBuilder("minecraft:apply_bonus", fields);
    }
}
