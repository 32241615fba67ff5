/*
 * Provides a wrench that reshapes item ducts and machine sides. A plain right-click on a duct
 * cycles the connection of the duct part under the cursor, and on a side-configurable block entity
 * cycles the mode of the clicked face. Sneaking right-clicks are passed on untouched.
 * Shift-left-click, reached through handleShiftLeftClick, breaks a duct with its drops or picks up
 * a block entity that implements IWandPickable together with its contents. The tooltip lists these
 * controls while Shift is held.
 */
package net.talrizo.hexforged_artifices.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.block.ItemDuctBlock;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;
import net.talrizo.hexforged_artifices.side.SideMode;

public class HexWrenchItem extends Item {
    public HexWrenchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        BlockPos pos = ctx.getClickedPos();
        // Sneaking right-clicks return PASS so the click goes on to whatever handles it next.
        if (player == null) return InteractionResult.PASS;
        if (player.isShiftKeyDown()) return InteractionResult.PASS;
        BlockState state = level.getBlockState(pos);
        // Ducts are checked before side configuration, so a duct block is never handled as an
        // ISideConfigurable here.
        if (state.getBlock() instanceof ItemDuctBlock ductBlock) {
            if (!level.isClientSide) {
                // Rebuilds a hit result from the use context so ItemDuctBlock can tell from the
                // exact hit point which direction's duct part was clicked.
                BlockHitResult hitResult = new BlockHitResult(ctx.getClickLocation(), ctx.getClickedFace(), pos, ctx.isInside());
                Direction targetDirection = ItemDuctBlock.getClickedDuctPart(state, hitResult, pos);
                ductBlock.cycleConnection(level, pos, state, targetDirection);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        Direction face = ctx.getClickedFace();
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof ISideConfigurable configurable) {
            // A face the block rejects is reported and returns FAIL without changing anything.
            if (!configurable.isConfigurableSide(face)) {
                if (!level.isClientSide) {
                    player.displayClientMessage(Component.literal("This side cannot be configured").withStyle(ChatFormatting.RED), true);
                }
                return InteractionResult.FAIL;
            }
            // cycleSideMode runs on both client and server; only the server sends the message
            // naming the new mode.
            SideMode newMode = configurable.cycleSideMode(face);
            be.setChanged(); // mark the block entity dirty so the new mode is saved
            if (!level.isClientSide) {
                player.displayClientMessage(Component.literal("Side: " + newMode.name()).withStyle(ChatFormatting.AQUA), true);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    /**
     * A duct is destroyed with its drops on whichever side the call arrives; other block entities
     * are handled only if they implement IWandPickable, with the pickup on the server only. An
     * empty position or any other block returns PASS.
     */
    public InteractionResult handleShiftLeftClick(Level level, Player player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof ItemDuctBlock ductBlock) {
            ductBlock.destroyAndDrop(level, pos, player);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return InteractionResult.PASS;
        if (be instanceof HexWandItem.IWandPickable pickable) {
            if (!level.isClientSide) pickable.pickUpWithContents(level, pos, player);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        super.appendHoverText(stack, context, lines, flag);
        // Screen.hasShiftDown reads the client keyboard; without Shift only a hint line is added.
        if (Screen.hasShiftDown()) {
            lines.add(Component.literal("Controls:").withStyle(ChatFormatting.DARK_AQUA));
            lines.add(Component.literal("───────────────────────────").withStyle(ChatFormatting.DARK_GRAY));
            lines.add(Component.literal(" Right-Click").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(" ➜ ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal("Configure machine / duct sides").withStyle(ChatFormatting.GRAY)));
            lines.add(Component.literal("   Mode cycle: Input, Output, None").withStyle(ChatFormatting.DARK_AQUA));
            lines.add(Component.literal(" Shift + Left-Click").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(" ➜ ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal("Pick up machine with contents").withStyle(ChatFormatting.GRAY)));
            lines.add(Component.literal("───────────────────────────").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            lines.add(Component.literal("Hold ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("[Shift]").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" for controls").withStyle(ChatFormatting.GRAY)));
        }
    }
}
