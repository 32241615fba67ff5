// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/**
 * Only five of the game's parameter sets appear, each as a bare id with no required parameters.
 * There is no registry or codec to look them up by name.
 */
public class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet(ResourceLocation.withDefaultNamespace("empty"));
    public static final LootContextParamSet CHEST = new LootContextParamSet(ResourceLocation.withDefaultNamespace("chest"));
    public static final LootContextParamSet ENTITY = new LootContextParamSet(ResourceLocation.withDefaultNamespace("entity"));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(ResourceLocation.withDefaultNamespace("block"));
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet(ResourceLocation.withDefaultNamespace("generic"));

    private LootContextParamSets() {}
}
