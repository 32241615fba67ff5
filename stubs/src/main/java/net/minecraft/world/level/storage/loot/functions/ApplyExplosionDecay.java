// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

public class ApplyExplosionDecay {
    private ApplyExplosionDecay() {}

    public static LootItemConditionalFunction.Builder<?> explosionDecay() {
        return LootItemConditionalFunction.jsonBuilder("minecraft:explosion_decay", new JsonObject());
    }
}
