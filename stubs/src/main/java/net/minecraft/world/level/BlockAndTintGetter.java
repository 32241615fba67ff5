// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.BlockAndTintGetter. The stand-in world has no light
// engine: every position counts as fully lit by the sky.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    default int getRawBrightness(BlockPos pos, int amount) { return Math.max(0, 15 - amount); }
}
