package net.talrizo.hexforged_artifices.block;

import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.talrizo.hexforged_artifices.blockentity.NodeBlockEntity;

/**
 * Base of the node tiers: a network block that also exchanges mana with the machine it is placed
 * against. NodeBlockEntity.tick reads FACING every tick.
 */
public abstract class NodeBlock<E extends NodeBlockEntity> extends AnimaNetworkBlock<E> {
    protected NodeBlock(Properties properties, Supplier<BlockEntityType<E>> blockEntityType) {
        super(properties, blockEntityType, NodeBlockEntity::tick);
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.FACING, Direction.UP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The node faces away from the block it was placed against, so that block is the machine
        // on the side opposite FACING that NodeBlockEntity exchanges with.
        return defaultBlockState().setValue(BlockStateProperties.FACING, context.getClickedFace());
    }
}
