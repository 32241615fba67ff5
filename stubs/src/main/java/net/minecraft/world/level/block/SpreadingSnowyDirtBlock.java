// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SpreadingSnowyDirtBlock: turns back into dirt when
// covered, and spreads onto nearby dirt when lit.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SpreadingSnowyDirtBlock extends SnowyDirtBlock {
    protected SpreadingSnowyDirtBlock(Properties properties) { super(properties); }

    /** Grass lives while the block above lets light through (air or a non-occluding block); the stand-in has no light engine. */
    private static boolean canBeGrass(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.getBlockState(pos.above());
        return above.isAir() || !above.canOcclude();
    }

    private static boolean canPropagate(BlockState state, LevelReader level, BlockPos pos) {
        return canBeGrass(state, level, pos);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!canBeGrass(state, level, pos)) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
            return;
        }
        if (level.getMaxLocalRawBrightness(pos.above()) < 9) return;
        BlockState spread = defaultBlockState();
        for (int i = 0; i < 4; i++) {
            BlockPos target = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
            if (level.getBlockState(target).is(Blocks.DIRT) && canPropagate(spread, level, target)) {
                level.setBlockAndUpdate(target, spread.setValue(SNOWY, isSnowySetting(level.getBlockState(target.above()))));
            }
        }
    }
}
