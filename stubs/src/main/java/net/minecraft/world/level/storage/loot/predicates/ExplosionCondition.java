// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.ExplosionCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public class ExplosionCondition {
    private ExplosionCondition() {}

    public static LootItemCondition.Builder survivesExplosion() { return LootItemCondition.ofJson("minecraft:survives_explosion", new JsonObject()); }
}
