/*
 * Draws a small client-side panel above the hotbar with the name and Anima of the block under the
 * crosshair. It appears only while a HexWandItem is in the main hand and that block's entity
 * implements IJadeManaProvider. It runs after the hotbar layer draws and reads the provider every
 * frame. The last valid reading is kept in static fields that persist between frames.
 */
package net.talrizo.hexforged_artifices.event;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.talrizo.hexforged_artifices.item.HexWandItem;
import net.talrizo.hexforged_artifices.mana.IJadeManaProvider;

@EventBusSubscriber(modid = "hexforged_artifices", value = Dist.CLIENT)
public class HexWandOverlayHandler {
    /**
     * These fields are shared across frames and blocks; they start at 0, 0 and an empty name,
     * which is what shows until a provider first reports a positive maximum.
     */
    private static long cachedMana = 0;
    private static long cachedMaxMana = 0;
    private static String cachedBlockName = "";

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
        // Only the pass after the hotbar layer is used, so the panel is painted once per frame.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        if (!(mc.player.getMainHandItem().getItem() instanceof HexWandItem)) return;

        if (mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.BLOCK) return;

        BlockHitResult hit = (BlockHitResult) mc.hitResult;
        BlockEntity be = mc.level.getBlockEntity(hit.getBlockPos());

        if (be instanceof IJadeManaProvider provider) {
            long mana = provider.getMana();
            long maxMana = provider.getMaxMana();

            // Only update cache if we got valid data
            if (maxMana > 0) {
                cachedMana = mana;
                cachedMaxMana = maxMana;
                cachedBlockName = mc.level.getBlockState(hit.getBlockPos()).getBlock().getName().getString();
            }

            GuiGraphics graphics = event.getGuiGraphics();
            int screenWidth = mc.getWindow().getGuiScaledWidth();
            int screenHeight = mc.getWindow().getGuiScaledHeight();

            String manaText = "Anima: " + cachedMana + " / " + cachedMaxMana;

            // Center position
            int centerX = screenWidth / 2;
            // With a scaled height of 240, y is 180: the name is drawn at 180, the mana line at
            // 190, and the background spans 178 to 200.
            int y = screenHeight - 60; // Positioned above the hotbar

            // Calculate background width
            int textWidth = Math.max(mc.font.width(cachedBlockName), mc.font.width(manaText));

            // Draw a subtle dark background
            graphics.fill(centerX - (textWidth / 2) - 4, y - 2, centerX + (textWidth / 2) + 4, y + 20, 0x88000000);

            // Draw Name
            graphics.drawCenteredString(mc.font, Component.literal(cachedBlockName).withStyle(ChatFormatting.WHITE), centerX, y, 0xFFFFFF);

            // Draw Mana
            graphics.drawCenteredString(mc.font, Component.literal(manaText).withStyle(ChatFormatting.AQUA), centerX, y + 10, 0xFFFFFF);
        }
    }
}
