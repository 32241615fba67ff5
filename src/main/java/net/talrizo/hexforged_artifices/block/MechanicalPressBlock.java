package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.talrizo.hexforged_artifices.blockentity.MechanicalPressBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Redstone-driven press. PRESSED mirrors the redstone signal the block receives, and the block
 * entity runs the piston stroke from it.
 */
public class MechanicalPressBlock extends Block implements EntityBlock {
    public static final BooleanProperty PRESSED = BooleanProperty.create("pressed");

    public MechanicalPressBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(PRESSED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PRESSED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A press placed next to a powered source starts pressed.
        return this.defaultBlockState().setValue(PRESSED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        if (level.isClientSide) return;
        boolean powered = level.hasNeighborSignal(pos);
        // Written only on a change; Block.UPDATE_ALL sends the new state to clients, whose ticker
        // animates from it.
        if (powered != state.getValue(PRESSED)) {
            level.setBlock(pos, state.setValue(PRESSED, powered), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real removal drops the held item; a PRESSED change keeps the same block.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MechanicalPressBlockEntity press) {
            press.ejectItem();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MechanicalPressBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks on both sides, so the client animation counter stays in step with the server.
        if (type != ModBlockEntities.MECHANICAL_PRESS.get()) return null;
        return (lvl, pos, st, be) -> MechanicalPressBlockEntity.tick(lvl, pos, st, (MechanicalPressBlockEntity) be);
    }
}
