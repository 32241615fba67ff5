// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class BonusLevelTableCondition {
    private BonusLevelTableCondition() {}

    public static LootItemCondition.Builder bonusLevelFlatChance(Holder<Enchantment> enchantment, float... chances) {
        JsonObject fields = new JsonObject();
        fields.addProperty("enchantment", enchantment.getRegisteredName());
        JsonArray array = new JsonArray();
        for (float c : chances) array.add(c);
        fields.add("chances", array);
        return LootItemCondition.ofJson("minecraft:table_bonus", fields);
    }
}
