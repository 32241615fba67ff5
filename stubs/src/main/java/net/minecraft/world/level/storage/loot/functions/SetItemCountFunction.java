// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction {
    private SetItemCountFunction() {}

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider count) { return setCount(count, false); }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider count, boolean add) {
        JsonObject fields = new JsonObject();
        fields.add("count", count.toJson());
        fields.addProperty("add", add);
        return LootItemConditionalFunction.jsonBuilder("minecraft:set_count", fields);
    }
}
