// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.MatchTool.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.ItemPredicate;

public class MatchTool {
    private MatchTool() {}

    public static LootItemCondition.Builder toolMatches(ItemPredicate.Builder predicate) {
        JsonObject fields = new JsonObject();
        // The predicate is built at once here, while Minecraft's builder builds it only when
        // build() is called.
        fields.add("predicate", predicate.build().toJson());
        return LootItemCondition.ofJson("minecraft:match_tool", fields);
    }
}
