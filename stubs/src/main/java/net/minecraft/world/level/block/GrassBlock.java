// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.GrassBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class GrassBlock extends SpreadingSnowyDirtBlock implements BonemealableBlock {
    public GrassBlock(Properties properties) { super(properties); }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return level.getBlockState(pos.above()).isAir(); }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    /** Random walks out from the block; each one that ends on grass with air above may plant short grass. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos start = pos.above();
        BlockState grass = Blocks.SHORT_GRASS.defaultBlockState();
        outer:
        for (int i = 0; i < 128; i++) {
            BlockPos p = start;
            for (int j = 0; j < i / 16; j++) {
                p = p.offset(random.nextInt(3) - 1, (random.nextInt(3) - 1) * random.nextInt(3) / 2, random.nextInt(3) - 1);
                if (!level.getBlockState(p.below()).is(this)) continue outer;
            }
            // Only short grass is placed, on one try in eight; vanilla also places flowers and
            // grows existing short grass taller.
            if (level.getBlockState(p).isAir() && random.nextInt(8) == 0 && grass.canSurvive(level, p)) level.setBlock(p, grass, 3);
        }
    }
}
