// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Climate: the climate parameter points that place
// biomes (quantized to longs as vanilla does: value * 10000).
package net.minecraft.world.level.biome;

public class Climate {
    public record Parameter(long min, long max) {
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion,
                                 Parameter depth, Parameter weirdness, long offset) {
    }
}
