// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.FireBlock: the shared flammability tables
// (fire spreading itself is not modelled).
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FireBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;
    private final Map<Block, Integer> igniteOdds = new IdentityHashMap<>();
    private final Map<Block, Integer> burnOdds = new IdentityHashMap<>();

    public FireBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    /** encouragement: how readily fire spreads onto the block; flammability: how readily the block burns away. */
    public void setFlammable(Block block, int encouragement, int flammability) {
        if (block == Blocks.AIR) throw new IllegalArgumentException("Tried to set air on fire... This is bad.");
        igniteOdds.put(block, encouragement);
        burnOdds.put(block, flammability);
    }

    public int getBurnOdds(BlockState state) {
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED) ? 0 : burnOdds.getOrDefault(state.getBlock(), 0);
    }

    public int getIgniteOdds(BlockState state) {
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED) ? 0 : igniteOdds.getOrDefault(state.getBlock(), 0);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return !level.getBlockState(pos.below()).isAir(); }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A surviving fire keeps its state unchanged here, whereas vanilla recomputes it from its
        // surroundings.
        return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    /** The vanilla entries for the blocks the stand-in has. */
    public static void bootStrap() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        for (Block b : new Block[]{Blocks.OAK_PLANKS, Blocks.OAK_SLAB, Blocks.OAK_STAIRS, Blocks.OAK_FENCE, Blocks.OAK_FENCE_GATE}) fire.setFlammable(b, 5, 20);
        for (Block b : new Block[]{Blocks.OAK_LOG, Blocks.OAK_WOOD, Blocks.STRIPPED_OAK_LOG, Blocks.STRIPPED_OAK_WOOD}) fire.setFlammable(b, 5, 5);
        fire.setFlammable(Blocks.OAK_LEAVES, 30, 60);
        fire.setFlammable(Blocks.SHORT_GRASS, 60, 100);
        fire.setFlammable(Blocks.VINE, 15, 100);
        fire.setFlammable(Blocks.SWEET_BERRY_BUSH, 60, 100);
    }
}
