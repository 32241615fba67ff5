// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.VineBlock: faces that cling to solid blocks (or hang
// from a vine above with the same face), dropping faces that lose support and growing downward on random ticks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class VineBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
    public static final BooleanProperty EAST = BlockStateProperties.EAST;
    public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    public static final BooleanProperty WEST = BlockStateProperties.WEST;
    private static final Direction[] SIDES = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    public VineBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(UP, false).setValue(NORTH, false).setValue(EAST, false)
                .setValue(SOUTH, false).setValue(WEST, false));
    }

    public static BooleanProperty getPropertyForFace(Direction face) {
        return switch (face) {
            case UP -> UP;
            case NORTH -> NORTH;
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case DOWN -> throw new IllegalArgumentException("Vines have no down face");
        };
    }

    public static boolean isAcceptableNeighbour(BlockGetter level, BlockPos pos, Direction face) {
        // The face argument is ignored in this stub: any non-air block that can occlude holds a
        // vine, whereas Minecraft asks whether the side facing the vine is a full face.
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && state.canOcclude();
    }

    private boolean faceSupported(BlockGetter level, BlockPos pos, Direction face) {
        if (isAcceptableNeighbour(level, pos.relative(face), face)) return true;
        if (face == Direction.UP) return false;
        BlockState above = level.getBlockState(pos.above());
        return above.is(this) && above.getValue(getPropertyForFace(face));
    }

    private static boolean hasFaces(BlockState state) {
        for (Direction d : SIDES) if (state.getValue(getPropertyForFace(d))) return true;
        return state.getValue(UP);
    }

    private BlockState supportedFaces(BlockState state, BlockGetter level, BlockPos pos) {
        for (Direction d : new Direction[]{Direction.UP, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            BooleanProperty p = getPropertyForFace(d);
            if (state.getValue(p) && !faceSupported(level, pos, d)) state = state.setValue(p, false);
        }
        return state;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return hasFaces(supportedFaces(state, level, pos)); }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == Direction.DOWN) return state;
        BlockState kept = supportedFaces(state, level, pos);
        return hasFaces(kept) ? kept : Blocks.AIR.defaultBlockState();
    }

    /** One tick in four tries to grow into the air below, keeping each side face with even odds. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // This stub only grows downward, while Minecraft's vine may also spread sideways onto new
        // faces or upward.
        if (random.nextInt(4) != 0) return;
        BlockPos below = pos.below();
        if (level.isOutsideBuildHeight(below) || !level.getBlockState(below).isAir()) return;
        BlockState grown = defaultBlockState();
        for (Direction d : SIDES) {
            BooleanProperty p = getPropertyForFace(d);
            if (state.getValue(p) && random.nextInt(2) == 0) grown = grown.setValue(p, true);
        }
        if (hasFaces(grown)) level.setBlock(below, grown, 2);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(UP, NORTH, EAST, SOUTH, WEST); }
}
