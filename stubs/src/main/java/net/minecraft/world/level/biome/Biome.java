// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Biome: a type name only (biomes are datapack
// registry keys in the stand-in).
package net.minecraft.world.level.biome;

public final class Biome {
}
