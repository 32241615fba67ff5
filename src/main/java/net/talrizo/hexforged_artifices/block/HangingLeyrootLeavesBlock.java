/*
 * Implements a hanging vine whose PART state is recomputed from same-block neighbours on each
 * shape update. A vine block drops to air once nothing but air is above it. Random ticks and bone
 * meal both call growDown, which adds one block under the lowest block of the column until the
 * whole connected column holds five blocks.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.util.VinePart;

public class HangingLeyrootLeavesBlock extends Block implements BonemealableBlock {
    public static final EnumProperty<VinePart> PART = EnumProperty.create("part", VinePart.class);
    /**
     * Counts the entire connected column, including blocks above the one being ticked.
     */
    private static final int MAX_LENGTH = 5;
    private static final float GROW_CHANCE = 0.05f;

    public HangingLeyrootLeavesBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(PART, VinePart.BOTTOM));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Any non-air block above gives support, including another vine block. Breaking the top
        // block therefore collapses the column downward through repeated updateShape calls.
        return !level.getBlockState(pos.above()).isAir();
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (!state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return state.setValue(PART, getPart(level, pos));
    }

    private VinePart getPart(LevelAccessor level, BlockPos pos) {
        boolean above = level.getBlockState(pos.above()).is(this);
        boolean below = level.getBlockState(pos.below()).is(this);

        // A lone block counts as BOTTOM. A two-block column is TOP over BOTTOM, and only columns
        // of three or more have MIDDLE blocks.
        if (!below) return VinePart.BOTTOM;
        if (!above) return VinePart.TOP;
        return VinePart.MIDDLE;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // nextFloat() returns values in [0,1), so about 5% of random ticks attempt growth.
        if (random.nextFloat() > GROW_CHANCE) return;
        growDown(level, pos);
    }

    private void growDown(ServerLevel level, BlockPos pos) {
        BlockPos end = findEnd(level, pos);
        int length = getVineLength(level, pos);

        if (length >= MAX_LENGTH) return;

        BlockPos newPos = end.below();
        // isEmptyBlock accepts only air, so water or any solid block under the end stops growth.
        if (!level.isEmptyBlock(newPos)) return;

        // Block.UPDATE_ALL updates neighbours and sends the change to clients.
        level.setBlock(newPos, this.defaultBlockState().setValue(PART, VinePart.BOTTOM), Block.UPDATE_ALL);
        // The former end now has a vine below it, so its PART is recomputed to TOP or MIDDLE.
        level.setBlock(end, level.getBlockState(end).setValue(PART, getPart(level, end)), Block.UPDATE_ALL);
    }

    private int getVineLength(LevelReader level, BlockPos pos) {
        // Climbs to the topmost vine block and then counts downward. For a column at y=60 to 62
        // with pos at 61, it reaches 62 and counts 62, 61 and 60, giving 3.
        BlockPos top = pos;
        while (level.getBlockState(top.above()).is(this)) {
            top = top.above();
        }

        int length = 0;
        BlockPos current = top;
        while (level.getBlockState(current).is(this)) {
            length++;
            current = current.below();
        }

        return length;
    }

    private BlockPos findEnd(LevelReader level, BlockPos pos) {
        BlockPos current = pos;
        while (level.getBlockState(current.below()).is(this)) {
            current = current.below();
        }
        return current;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(ModBlocks.HANGING_LEYROOT_LEAVES.get());
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Mirrors the checks in growDown, so bone meal is accepted only where a block can be
        // added. Because isBonemealSuccess always returns true, each accepted use grows one block.
        return getVineLength(level, pos) < MAX_LENGTH && level.isEmptyBlock(findEnd(level, pos).below());
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        growDown(level, pos);
    }
}
