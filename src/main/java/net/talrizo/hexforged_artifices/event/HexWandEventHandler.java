/*
 * Replaces vanilla block clicking with the mod's own handlers when a HexWandItem is held, or when
 * a HexWrenchItem is used while sneaking. Left clicks are handled only on the server and look for
 * the wand in the main hand first, then the off hand. Right clicks only check the main hand. Each
 * matching branch cancels the event, so vanilla breaking or using does not also happen.
 */
package net.talrizo.hexforged_artifices.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.talrizo.hexforged_artifices.item.HexWandItem;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;

@EventBusSubscriber(modid = "hexforged_artifices") // Automatically registers to the NeoForge event bus
public class HexWandEventHandler {

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Level level = event.getLevel();

        // //// SHIFT AND HEX WAND ALL ON SERVER /////
        if (level.isClientSide) return;

        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();
        InteractionHand hand = InteractionHand.MAIN_HAND;

        // The main hand wins: the off hand is examined only when the main hand holds no wand, and
        // hand records which slot the result must be written back to.
        if (!(stack.getItem() instanceof HexWandItem)) {
            stack = player.getOffhandItem();
            hand = InteractionHand.OFF_HAND;
        }

        // Wand Mode
        if (stack.getItem() instanceof HexWandItem wand) {
            // The event is cancelled for every action so a wand never breaks blocks, but only the
            // START action triggers the wand, so one click fires it once.
            event.setCanceled(true);
            if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;

            InteractionResultHolder<ItemStack> holder = wand.handleLeftClick(level, player, event.getPos(), stack);
            // The holder's stack replaces the stack in the hand it came from, then
            // broadcastChanges pushes the updated inventory to the client.
            player.setItemInHand(hand, holder.getObject());

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.containerMenu.broadcastChanges(); // Force sync to client
            }
            return;
        }

        // Wrench Shift Mode
        ItemStack mainStack = player.getMainHandItem();
        // The wrench is read only from the main hand and needs sneaking; a wand in either hand
        // takes precedence because the wand branch returns first.
        if (mainStack.getItem() instanceof HexWrenchItem wrench && player.isShiftKeyDown()) {
            event.setCanceled(true);
            if (event.getAction() == PlayerInteractEvent.LeftClickBlock.Action.START) {
                wrench.handleShiftLeftClick(level, player, event.getPos());
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();

        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        if (stack.getItem() instanceof HexWandItem wand) {

            // Unlike left click, this branch runs on both sides; denying block and item use stops
            // the clicked block's and the wand's own use actions, while the wand handler itself
            // runs only on the server.
            event.setCanceled(true);

            event.setUseBlock(TriState.FALSE);
            event.setUseItem(TriState.FALSE);

            if (!level.isClientSide) {
                wand.handleRightClick(level, player, pos, stack);
            }

            return;
        }
    }
}
