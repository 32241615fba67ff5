// Stand-in for Minecraft 1.21.1's net.minecraft.world.flag.FeatureFlag.
package net.minecraft.world.flag;

public class FeatureFlag {
    final String name;
    final int bit;

    FeatureFlag(String name, int bit) { this.name = name; this.bit = bit; }
    @Override public String toString() { return name; }
}
