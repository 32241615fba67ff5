/*
 * Lets a player link mana network nodes by clicking two block entities in turn, or cut every link
 * of one node at once. The first valid left-click stores the node's position on the wand stack as
 * a packed long data component. The next left-click reads that position back, checks it, and on
 * the server links both nodes in both directions; the stored position is then always cleared.
 * Right-click cuts all links of the clicked node at both ends and also drops any pending
 * selection. Feedback goes to the action bar and is sent only on the server.
 */
package net.talrizo.hexforged_artifices.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.talrizo.hexforged_artifices.network.IManaNetworkNode;
import net.talrizo.hexforged_artifices.registry.ModDataComponents;

public class HexWandItem extends Item {
    /**
     * Largest straight-line distance between two linked positions, compared against the square
     * root of distSqr: nodes 6 apart on X and 8 on Z (distance 10) may link, nodes 11 apart may
     * not.
     */
    public static final int MAX_CONNECTION_DISTANCE = 10;

    public HexWandItem(Properties properties) {
        super(properties);
    }

    private boolean isValidNetworkComponent(BlockEntity be) {
        return be instanceof IManaNetworkNode;
    }

    /**
     * Always runs in connect mode and wraps the result with the same wand stack.
     */
    public InteractionResultHolder<ItemStack> handleLeftClick(Level level, Player player, BlockPos pos, ItemStack wand) {
        InteractionResult result = handleConnection(level, player, pos, wand, true);
        return new InteractionResultHolder<>(result, wand);
    }

    public InteractionResult handleRightClick(Level level, Player player, BlockPos pos, ItemStack wand) {
        // Right-click first drops any half-made selection, so the next left-click starts a new
        // pair.
        clearSelection(wand);
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null || !isValidNetworkComponent(be)) {
            sendMessage(player, "hexforged_artifices.wand.not_a_node");
            return InteractionResult.PASS;
        }
        IManaNetworkNode node = (IManaNetworkNode) be;
        if (!level.isClientSide) {
            // Iterates over a copy because disconnectFrom may change the node's connection
            // collection during the loop. A neighbour that is still a network node also drops its
            // link back, so the link vanishes from both ends; a neighbour position with no node
            // there is only removed from this side.
            for (BlockPos connPos : new ArrayList<>(node.getConnections())) {
                BlockEntity connBe = level.getBlockEntity(connPos);
                if (connBe instanceof IManaNetworkNode connNode) {
                    connNode.disconnectFrom(pos);
                    connBe.setChanged();
                }
                node.disconnectFrom(connPos);
            }
            be.setChanged();
            sendMessage(player, "hexforged_artifices.wand.disconnected_all");
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Two-step selection driven by the stored position: with none, the clicked node becomes the
     * first end; with one, this click is the second end and connect picks linking or unlinking.
     */
    private InteractionResult handleConnection(Level level, Player player, BlockPos pos, ItemStack wand, boolean connect) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null || !isValidNetworkComponent(be)) {
            sendMessage(player, "hexforged_artifices.wand.not_a_node");
            return InteractionResult.PASS;
        }

        // The selection is written on both client and server, so each side's copy of the stack is
        // on the same step; only the server shows the message.
        if (!hasSelection(wand)) {
            setSelectedPos(wand, pos);
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable(connect ? "hexforged_artifices.wand.first_selected" : "hexforged_artifices.wand.first_selected_remove"), true);
            }
            return InteractionResult.SUCCESS;
        }

        BlockPos firstPos = getSelectedPos(wand);
        // -999 is what getSelectedPos returns when the component is absent, so the attempt is
        // dropped.
        if (firstPos.getY() == -999) {
            clearSelection(wand);
            return InteractionResult.FAIL;
        }

        // Clicking the first node again cancels instead of linking a node to itself.
        if (firstPos.equals(pos)) {
            if (!level.isClientSide) sendMessage(player, "hexforged_artifices.wand.same_block");
            clearSelection(wand);
            return InteractionResult.FAIL;
        }

        // All further checks and the linking run on the server only; the client falls through to
        // clear the selection and return SUCCESS.
        if (!level.isClientSide) {
            double dist = Math.sqrt(firstPos.distSqr(pos));
            if (dist > MAX_CONNECTION_DISTANCE) {
                sendMessage(player, "hexforged_artifices.wand.too_far");
                clearSelection(wand);
                return InteractionResult.SUCCESS;
            }

            // The first node is looked up again because its block may have changed since it was
            // selected.
            BlockEntity firstBe = level.getBlockEntity(firstPos);
            if (firstBe == null || !isValidNetworkComponent(firstBe)) {
                sendMessage(player, "hexforged_artifices.wand.first_invalid");
                clearSelection(wand);
                return InteractionResult.SUCCESS;
            }

            IManaNetworkNode firstNode = (IManaNetworkNode) firstBe;
            IManaNetworkNode secondNode = (IManaNetworkNode) be;

            if (connect) {
                // A link recorded in either direction counts as existing, so it is not added
                // twice.
                if (firstNode.getConnections().contains(pos) || secondNode.getConnections().contains(firstPos)) {
                    sendMessage(player, "hexforged_artifices.wand.already_connected");
                    clearSelection(wand);
                    return InteractionResult.SUCCESS;
                }
                if (!firstNode.canConnect()) {
                    sendMessage(player, "hexforged_artifices.wand.max_connections_reached");
                    clearSelection(wand);
                    return InteractionResult.SUCCESS;
                }
                if (!secondNode.canConnect()) {
                    sendMessage(player, "hexforged_artifices.wand.max_connections_reached");
                    clearSelection(wand);
                    return InteractionResult.SUCCESS;
                }

                // With &&, if the first connectTo returns false the second is not attempted; both
                // block entities are marked dirty whatever the outcome.
                boolean success = firstNode.connectTo(pos) && secondNode.connectTo(firstPos);
                firstBe.setChanged();
                be.setChanged();
                if (success) {
                    player.displayClientMessage(Component.translatable("hexforged_artifices.wand.connected"), true);
                } else {
                    sendMessage(player, "hexforged_artifices.wand.connect_failed");
                }
            } else {
                firstNode.disconnectFrom(pos);
                secondNode.disconnectFrom(firstPos);
                firstBe.setChanged();
                be.setChanged();
                sendMessage(player, "hexforged_artifices.wand.disconnected");
            }
        }
        clearSelection(wand);
        return InteractionResult.SUCCESS;
    }

    private boolean hasSelection(ItemStack stack) {
        return stack.has(ModDataComponents.WAND_SELECTED_POS.get());
    }

    private void setSelectedPos(ItemStack stack, BlockPos pos) {
        stack.set(ModDataComponents.WAND_SELECTED_POS.get(), pos.asLong());
    }

    private BlockPos getSelectedPos(ItemStack stack) {
        Long val = stack.get(ModDataComponents.WAND_SELECTED_POS.get());
        // A missing component maps to y = -999, which handleConnection treats as no selection.
        return val != null ? BlockPos.of(val) : new BlockPos(0, -999, 0);
    }

    private void clearSelection(ItemStack stack) {
        stack.remove(ModDataComponents.WAND_SELECTED_POS.get());
    }

    private void sendMessage(Player player, String key) {
        // Sending only from the server keeps the player from seeing each message twice.
        if (!player.level().isClientSide) {
            player.displayClientMessage(Component.translatable(key), true);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        super.appendHoverText(stack, context, lines, flag);
        if (Screen.hasShiftDown()) {
            lines.add(Component.literal("Network Setup:").withStyle(ChatFormatting.DARK_AQUA));
            lines.add(Component.literal("───────────────────────────").withStyle(ChatFormatting.DARK_GRAY));
            lines.add(Component.literal(" Left-Click Node").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(" ➜ ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal("Select node for connection").withStyle(ChatFormatting.GRAY)));
            lines.add(Component.literal("   Select Node 1, then Node 2 to link.").withStyle(ChatFormatting.DARK_AQUA));
            lines.add(Component.literal(" Right-Click Node").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(" ➜ ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal("Break network connections").withStyle(ChatFormatting.GRAY)));
            lines.add(Component.literal("   Clears all connections from the node.").withStyle(ChatFormatting.DARK_AQUA));
            lines.add(Component.literal("───────────────────────────").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            lines.add(Component.literal("Hold ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("[Shift]").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" for controls").withStyle(ChatFormatting.GRAY)));
        }
    }

    /**
     * Block entities implementing this can be picked up with their contents; HexWrenchItem calls
     * it on shift-left-click, on the server only.
     */
    public interface IWandPickable {
        void pickUpWithContents(Level level, BlockPos pos, Player player);
    }
}
