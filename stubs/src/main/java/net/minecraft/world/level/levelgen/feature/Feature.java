// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.feature.Feature: a type name with its config codec
// (the stand-in places no features).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) { this.configCodec = configCodec; }
}
