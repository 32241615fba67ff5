package net.talrizo.hexforged_artifices.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.talrizo.hexforged_artifices.HexforgedArtifices;

/**
 * Keys of the mod's configured features. The features themselves are data files under
 * data/hexforged_artifices/worldgen/configured_feature/.
 */
public class ModConfiguredFeatures {
    /**
     * Leyroot log trunk, leyroot leaves, and the hanging_leaves and ley_vine decorators.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> LEYROOT_TREE = ResourceKey.create(
            Registries.CONFIGURED_FEATURE, ResourceLocation.fromNamespaceAndPath(HexforgedArtifices.MODID, "leyroot_tree"));
}
