package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

/**
 * Grass over ley dirt. Like vanilla grass, it turns back into ley dirt when a block that blocks
 * the view covers it, and it spreads onto nearby uncovered ley dirt on random ticks.
 */
public class LeyGrassBlock extends Block {
    /**
     * Tries per random tick; each picks one position in a 3x5x3 box (one above, three below).
     */
    private static final int SPREAD_ATTEMPTS = 4;

    public LeyGrassBlock(Properties properties) {
        super(properties);
    }

    /**
     * Grass lives while the block above is air or a block that does not occlude, such as plants.
     */
    private static boolean canStayGrass(LevelReader level, BlockPos pos) {
        BlockState above = level.getBlockState(pos.above());
        return above.isAir() || !above.canOcclude();
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!canStayGrass(level, pos)) {
            level.setBlockAndUpdate(pos, ModBlocks.LEY_DIRT.get().defaultBlockState());
            return;
        }
        for (int i = 0; i < SPREAD_ATTEMPTS; i++) {
            BlockPos target = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
            if (level.getBlockState(target).is(ModBlocks.LEY_DIRT.get()) && canStayGrass(level, target)) {
                level.setBlockAndUpdate(target, defaultBlockState());
            }
        }
    }
}
