/*
 * Holds the shared growth logic for budding crystal blocks. On a passing random tick it picks one
 * of the six neighbours and either starts a small cluster there or advances an existing cluster by
 * one stage. Subclasses only name the four stage blocks.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BuddingCrystalBlock extends BuddingAmethystBlock {
    private static final Direction[] DIRECTIONS = Direction.values();

    public BuddingCrystalBlock(Properties properties) {
        super(properties);
    }

    /**
     * Each stage block must have AmethystClusterBlock's FACING and WATERLOGGED properties, because
     * setValue throws for a property the state lacks.
     */
    protected abstract Block getSmallCluster();
    protected abstract Block getMediumCluster();
    protected abstract Block getLargeCluster();
    protected abstract Block getCluster();

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Proceeds on one tick in five, since nextInt(5) yields 0 to 4.
        if (random.nextInt(5) != 0) return;

        // All six faces are equally likely, including up and down.
        Direction direction = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
        BlockPos spawnPos = pos.relative(direction);
        BlockState baseState = level.getBlockState(spawnPos);
        Block newSmallBlock = getSmallCluster();
        Block newMediumBlock = getMediumCluster();
        Block newLargeBlock = getLargeCluster();
        Block newBlock = getCluster();

        // Empty space starts a small cluster; existing clusters advance one stage
        BlockState newState = null;
        if (canGrowInto(baseState)) {
            newState = newSmallBlock.defaultBlockState();
        } else if (baseState.getBlock() == newSmallBlock) {
            newState = newMediumBlock.defaultBlockState();
        } else if (baseState.getBlock() == newMediumBlock) {
            newState = newLargeBlock.defaultBlockState();
        } else if (baseState.getBlock() == newLargeBlock) {
            newState = newBlock.defaultBlockState();
        }

        if (newState != null) {
            // FACING is set to the chosen direction so the cluster points away from this block.
            // WATERLOGGED is forced false even when the cluster replaced water.
            BlockState placedState = newState
                    .setValue(AmethystClusterBlock.FACING, direction)
                    .setValue(AmethystClusterBlock.WATERLOGGED, false);
            level.setBlockAndUpdate(spawnPos, placedState);
        }
    }

    private boolean canGrowInto(BlockState state) {
        return state.isAir() || state.is(Blocks.WATER);
    }
}
