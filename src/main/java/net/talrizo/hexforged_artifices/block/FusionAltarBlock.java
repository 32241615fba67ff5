package net.talrizo.hexforged_artifices.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.blockentity.FusionAltarBlockEntity;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Centre of the fusion multiblock. A hand use puts the held item in as the core or takes the core
 * or result back (FusionAltarBlockEntity.handleUse). Forming is done by wrenching the Fusion Core
 * two blocks above, which reports through sendFormResultMessage.
 */
public class FusionAltarBlock extends BaseEntityBlock {
    public FusionAltarBlock(Properties properties) {
        super(properties);
    }

    /**
     * Shown above the hotbar, like the core's "No altar found below".
     */
    public static void sendFormResultMessage(Player player, FusionAltarBlockEntity.FormResult result) {
        Component message = switch (result) {
            case FORMED -> Component.literal("Fusion Altar formed").withStyle(ChatFormatting.AQUA);
            case UNFORMED -> Component.literal("Fusion Altar unformed").withStyle(ChatFormatting.GRAY);
            // INVALID covers both a structure that fails validation and a toggle during a ritual.
            case INVALID -> Component.literal("Invalid structure, or a ritual is running").withStyle(ChatFormatting.RED);
        };
        player.displayClientMessage(message, true);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The block model is drawn; the renderer adds the hovering item.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FusionAltarBlockEntity(ModBlockEntities.FUSION_ALTAR.get(), pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.FUSION_ALTAR.get(), FusionAltarBlockEntity::tick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A wrench is never put in as the core; the click passes to the wrench.
        if (player.getMainHandItem().getItem() instanceof HexWrenchItem) return InteractionResult.PASS;
        // Only the main hand is used, as on the core block. The server changes the slots; the
        // client just swings.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof FusionAltarBlockEntity altar) {
            altar.handleUse(player, player.getMainHandItem(), player.isShiftKeyDown());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The core and a pending result drop instead of vanishing with the block.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof FusionAltarBlockEntity altar) {
            for (int i = 0; i < altar.getInventory().getSlots(); i++) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), altar.getInventory().getStackInSlot(i));
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
