// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.BuddingAmethystBlock: grows amethyst buds on its sides.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BuddingAmethystBlock extends AmethystBlock {
    public static final int GROWTH_CHANCE = 5;
    private static final Direction[] DIRECTIONS = Direction.values();

    public BuddingAmethystBlock(Properties properties) { super(properties); }

    /** One random tick in five picks a side: air or water starts a small bud, a bud facing that way grows a stage. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextInt(GROWTH_CHANCE) != 0) return;
        Direction direction = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
        BlockPos target = pos.relative(direction);
        BlockState there = level.getBlockState(target);
        Block next = null;
        if (canClusterGrowAtState(there)) next = Blocks.SMALL_AMETHYST_BUD;
        else if (there.is(Blocks.SMALL_AMETHYST_BUD) && there.getValue(AmethystClusterBlock.FACING) == direction) next = Blocks.MEDIUM_AMETHYST_BUD;
        else if (there.is(Blocks.MEDIUM_AMETHYST_BUD) && there.getValue(AmethystClusterBlock.FACING) == direction) next = Blocks.LARGE_AMETHYST_BUD;
        else if (there.is(Blocks.LARGE_AMETHYST_BUD) && there.getValue(AmethystClusterBlock.FACING) == direction) next = Blocks.AMETHYST_CLUSTER;
        if (next != null) {
            level.setBlockAndUpdate(target, next.defaultBlockState()
                    .setValue(AmethystClusterBlock.FACING, direction)
                    .setValue(AmethystClusterBlock.WATERLOGGED, there.is(Blocks.WATER)));
        }
    }

    /**
     * Accepts any water block; vanilla also requires the water to be a full source (fluid amount
     * 8).
     */
    public static boolean canClusterGrowAtState(BlockState state) { return state.isAir() || state.is(Blocks.WATER); }
}
