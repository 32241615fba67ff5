package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.talrizo.hexforged_artifices.registry.ModTags;

/**
 * A flower that collectors harvest without changing it. It has no states, so every harvest gives
 * the same output.
 */
public class EtherbloomBlock extends Block {
    /**
     * Anima handed to a collector per harvest. Collectors scan every 20 ticks, so one bloom gives
     * this much per second.
     */
    public static final long MANA_OUTPUT = 10L;

    private static final VoxelShape SHAPE = Block.box(5.0, 0.0, 5.0, 11.0, 10.0, 11.0);

    public EtherbloomBlock(Properties properties) {
        super(properties);
    }

    /**
     * Returns 0 when the position no longer holds this bloom, so a stale scan harvests nothing.
     */
    public long getManaOutput(Level level, BlockPos pos) {
        return level.getBlockState(pos).is(this) ? MANA_OUTPUT : 0L;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Grows only on ley ground (ley dirt and ley grass, through the ley_plants_placeable tag).
     */
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(ModTags.Blocks.LEY_PLANTS_PLACEABLE);
    }

    /**
     * Breaks when the ground below is removed or replaced by a block it cannot grow on.
     */
    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == Direction.DOWN && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
