/*
 * Berry bush whose whole state is AGE from 0 to 3. Random ticks and bone meal raise AGE one step
 * at a time. A hand pick at age 2 or more drops berries and lowers AGE to 1. AGE also picks the
 * outline shape, and the bush survives only on ley-tagged ground.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.registry.ModTags;

/**
 * Berry bush on the sweet berry pattern: four stages (AGE_3), berries from age 2 on. Picking by
 * hand drops ley berries and sets it back to age 1. It has no item of its own; LeyBerryItem plants
 * it.
 */
public class LeyBushBlock extends Block implements BonemealableBlock {
    /**
     * AGE_3 is what the berry bush loot table in ModBlockLootTableProvider tests.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    /**
     * The top value of AGE_3; randomTick, picking and both bone meal methods compare against it.
     */
    public static final int MAX_AGE = 3;

    /**
     * Used only at age 0; ages 1 to 3 share GROWN_SHAPE.
     */
    private static final VoxelShape SAPLING_SHAPE = Block.box(3.0, 0.0, 3.0, 13.0, 8.0, 13.0);
    private static final VoxelShape GROWN_SHAPE = Block.box(1.0, 0.0, 1.0, 15.0, 16.0, 15.0);

    public LeyBushBlock(Properties properties) {
        super(properties);
        // A newly planted bush starts at age 0 with the small sapling shape.
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives ley berries because the bush has no item of its own.
        return new ItemStack(ModItems.LEY_BERRIES.get());
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(AGE) == 0 ? SAPLING_SHAPE : GROWN_SHAPE;
    }

    /**
     * One random tick in five grows a stage, until age 3.
     */
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(AGE);
        if (age < MAX_AGE && random.nextInt(5) == 0) {
            // UPDATE_CLIENTS sends the new age to clients without a neighbour update.
            level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * At age 2 this drops 1-2 berries, at age 3 it drops 2-3, and the bush goes back to age 1.
     * Younger bushes pass, so the click falls through to the item in hand.
     */
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        int age = state.getValue(AGE);
        if (age < 2) return InteractionResult.PASS;
        // Only the server drops berries and resets the age; the client still returns success, so
        // the hand swings.
        if (!level.isClientSide) {
            // nextInt(2) gives 0 or 1. At age 2 the count is 1+0 or 1+1, so 1 or 2. At age 3 one
            // more is added, giving 2 or 3.
            int count = 1 + level.getRandom().nextInt(2) + (age == MAX_AGE ? 1 : 0);
            Block.popResource(level, pos, new ItemStack(ModItems.LEY_BERRIES.get(), count));
            // The bush resets to age 1, not 0, so it keeps the grown shape and needs one stage to
            // bear again.
            level.setBlock(pos, state.setValue(AGE, 1), Block.UPDATE_CLIENTS);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(ModTags.Blocks.LEY_PLANTS_PLACEABLE);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below is checked. The bush becomes air once the ground no longer carries
        // the ley_plants_placeable tag.
        if (direction == Direction.DOWN && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return state.getValue(AGE) < MAX_AGE;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Every application takes effect, with no random roll.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Bone meal adds a single stage. Math.min keeps the value at 3 or below even if this is
        // called at max age.
        level.setBlock(pos, state.setValue(AGE, Math.min(MAX_AGE, state.getValue(AGE) + 1)), Block.UPDATE_CLIENTS);
    }
}
