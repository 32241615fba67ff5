/*
 * Pedestal that keeps one item in a PedestalBlockEntity. Clicks pass the main-hand stack and the
 * sneak flag to the block entity on the server, and removing the block drops the stored stack.
 * Placement turns the block to face the player, and it renders as a normal model.
 */
package net.talrizo.hexforged_artifices.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.blockentity.PedestalBlockEntity;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one fusion ingredient. HORIZONTAL_FACING points at the player who placed it, and that
 * front face is the only automation input (PedestalBlockEntity.getHandlerForSide).
 */
public class PedestalBlock extends BaseEntityBlock {
    public PedestalBlock(Properties properties) {
        super(properties);
        // NORTH is only the registered default; placement always sets the facing from the player.
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player's horizontal look direction, reversed: a player looking south places a
        // pedestal whose front faces north, back toward them.
        return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PedestalBlockEntity(ModBlockEntities.HEXSTEEL_PEDESTAL.get(), pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A wrench is never placed on the pedestal; the click passes to the wrench.
        if (player.getMainHandItem().getItem() instanceof HexWrenchItem) return InteractionResult.PASS;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PedestalBlockEntity pedestal) {
            // Only the server changes the inventory; the block entity gets the main-hand stack and
            // the sneak flag and decides what to do with them.
            pedestal.handleUse(player, player.getMainHandItem(), player.isShiftKeyDown());
        }
        // SUCCESS on the client swings the arm and CONSUME on the server ends the use, so the
        // click does not go on to the held item.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The held item drops instead of vanishing with the block.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof PedestalBlockEntity pedestal) {
            // This runs before super.onRemove, while the block entity can still be read; only slot
            // 0 is dropped.
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), pedestal.getInventory().getStackInSlot(0));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
