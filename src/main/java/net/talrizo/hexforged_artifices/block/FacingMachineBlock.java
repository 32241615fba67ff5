package net.talrizo.hexforged_artifices.block;

import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;

/**
 * A machine block with a horizontal front, turned towards the player who places it.
 */
public abstract class FacingMachineBlock<E extends MachineBlockEntity> extends MachineBlock<E> {
    /**
     * The front. It faces the player who placed the block, and MachineBlockEntity.toRelative
     * reads it as relative NORTH; a producer's back, opposite FACING, hands mana straight to the
     * block behind.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected FacingMachineBlock(Properties properties, Supplier<BlockEntityType<E>> blockEntityType, BlockEntityTicker<E> ticker) {
        super(properties, blockEntityType, ticker);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }
}
