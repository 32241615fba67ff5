// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.AmethystClusterBlock: a bud that sticks out of the
// block behind it, facing away from it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AmethystClusterBlock extends AmethystBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    private final float height;
    private final float aabbOffset;
    private final VoxelShape northAabb, southAabb, eastAabb, westAabb, upAabb, downAabb;

    public AmethystClusterBlock(float height, float aabbOffset, Properties properties) {
        super(properties);
        this.height = height;
        this.aabbOffset = aabbOffset;
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false).setValue(FACING, Direction.UP));
        // The six boxes are sized as in vanilla, but no getShape override here returns one by
        // facing as vanilla does.
        float lo = aabbOffset, hi = 16.0F - aabbOffset;
        upAabb = Block.box(lo, 0, lo, hi, height, hi);
        downAabb = Block.box(lo, 16 - height, lo, hi, 16, hi);
        northAabb = Block.box(lo, lo, 16 - height, hi, hi, 16);
        southAabb = Block.box(lo, lo, 0, hi, hi, height);
        eastAabb = Block.box(0, lo, lo, height, hi, hi);
        westAabb = Block.box(16 - height, lo, lo, 16, hi, hi);
    }

    /** Needs a solid block behind it (opposite its facing). */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Any non-air block that occludes counts as support here; vanilla instead requires the
        // supporting face to be sturdy (isFaceSturdy).
        BlockState support = level.getBlockState(pos.relative(state.getValue(FACING).getOpposite()));
        return !support.isAir() && support.canOcclude();
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Schedules no water tick for a waterlogged bud, which vanilla's updateShape does before
        // this check.
        return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState() : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        boolean water = context.getLevel().getBlockState(context.getClickedPos()).is(Blocks.WATER);
        return defaultBlockState().setValue(WATERLOGGED, water).setValue(FACING, context.getClickedFace());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(WATERLOGGED, FACING); }
}
