// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockAndTintGetter, SignalGetter {
    boolean isClientSide();
    RegistryAccess registryAccess();

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    /**
     * Always 15; Minecraft's reads actual light levels.
     */
    default int getMaxLocalRawBrightness(BlockPos pos) { return 15; }
}
