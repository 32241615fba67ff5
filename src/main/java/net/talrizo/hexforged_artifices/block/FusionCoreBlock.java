/*
 * Acts as the core of the fusion structure. Using it with a hex wrench in the main hand asks the
 * altar block entity two blocks below to toggle its formed state, then reports the result to the
 * player. The block has a block entity but no ticker. Its ENTITYBLOCK_ANIMATED shape keeps the
 * normal block model renderer from drawing it.
 */
package net.talrizo.hexforged_artifices.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.blockentity.FusionAltarBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.FusionCoreBlockEntity;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

public class FusionCoreBlock extends BaseEntityBlock {
    public FusionCoreBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FusionCoreBlockEntity(ModBlockEntities.FUSION_CORE.get(), pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        ItemStack held = player.getMainHandItem();
        // Any other main-hand item returns PASS and leaves the interaction to other handling. The
        // off hand is never checked.
        if (!(held.getItem() instanceof HexWrenchItem)) return InteractionResult.PASS;

        // The altar sits two blocks below the core
        BlockPos altarPos = pos.below(2);
        // Only the server looks up and toggles the altar. For example, a core at y=70 checks for
        // the altar at y=68.
        if (!level.isClientSide) {
            BlockEntity be = level.getBlockEntity(altarPos);
            if (be instanceof FusionAltarBlockEntity altar) {
                FusionAltarBlockEntity.FormResult result = altar.toggleFormed();
                FusionAltarBlock.sendFormResultMessage(player, result);
            } else {
                // Passing true shows the message on the action bar rather than in chat.
                player.displayClientMessage(Component.literal("No altar found below"), true);
            }
        }
        // sidedSuccess returns SUCCESS on the client, which swings the arm, and CONSUME on the
        // server. Both end the interaction.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
