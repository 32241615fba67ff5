// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.WorldGenLevel: what world generation writes into.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
