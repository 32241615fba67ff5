// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelAccessor.
package net.minecraft.world.level;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, LevelWriter, LevelSimulatedReader {
    long getGameTime();
    RandomSource getRandom();
    /**
     * Abstract here; Minecraft's default schedules through getBlockTicks, which this stub lacks.
     */
    void scheduleTick(BlockPos pos, Block block, int delay);
    void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

    default void blockUpdated(BlockPos pos, Block block) {}

    @Override
    default boolean isStateAtPosition(BlockPos pos, Predicate<BlockState> predicate) { return predicate.test(getBlockState(pos)); }
}
