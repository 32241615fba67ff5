// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.BuiltInLootTables: only the empty table key.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    /** Stand-in: the loot table registry key (Registries.LOOT_TABLE in the game). */
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE_REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("loot_table"));
    public static final ResourceKey<LootTable> EMPTY = ResourceKey.create(LOOT_TABLE_REGISTRY, ResourceLocation.withDefaultNamespace("empty"));

    private BuiltInLootTables() {}
}
