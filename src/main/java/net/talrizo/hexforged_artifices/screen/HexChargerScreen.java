/*
 * Draws the hex charger screen: an anima bar filled from the menu's mana fraction, and a looping
 * arrow that runs whenever the block entity's first slot holds an item, regardless of any actual
 * charging progress. The arrow reads the block entity's inventory directly through the menu and
 * times itself from the client level's game time. renderTooltip is overridden so the anima count
 * appears over the bar in addition to the usual slot tooltips.
 */
package net.talrizo.hexforged_artifices.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.talrizo.hexforged_artifices.menu.HexChargerMenu;

public class HexChargerScreen extends AbstractContainerScreen<HexChargerMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/hex_charger.png");

    private static final int MANA_BAR_X = 8;
    private static final int MANA_BAR_Y = 17;
    private static final int MANA_BAR_HEIGHT = 52;
    private static final int MANA_BAR_WIDTH = 7;

    private static final int ARROW_X = 79;
    private static final int ARROW_Y = 35;
    private static final int ARROW_WIDTH = 16;
    private static final int ARROW_HEIGHT = 16;

    public HexChargerScreen(HexChargerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // The bar grows upward: a fraction of 0.5 gives manaH 26, drawn 26 pixels below the bar
        // top from sprite rows 26 onward.
        int manaH = Math.round(MANA_BAR_HEIGHT * menu.getManaFraction());
        graphics.blit(TEXTURE, leftPos + MANA_BAR_X, topPos + MANA_BAR_Y + (MANA_BAR_HEIGHT - manaH),
                176, MANA_BAR_HEIGHT - manaH, MANA_BAR_WIDTH, manaH);

        // Animated loading arrow — cycles every 20 ticks
        ItemStack inputItem = menu.blockEntity.inventory.getStackInSlot(0);
        if (!inputItem.isEmpty()) {
            long gameTime = Minecraft.getInstance().level.getGameTime();
            // The width follows the tick within the 20-tick cycle and is truncated: tick 5 gives
            // 5/20 × 16 = 4 pixels, tick 19 gives 15, and tick 0 gives 0, which skips the blit, so
            // the arrow never reaches its full 16 pixels.
            int progressW = (int)(((gameTime % 20) / 20.0f) * ARROW_WIDTH);
            // Source u 183 starts where the 7-pixel mana sprite at u 176 ends.
            if (progressW > 0)
                graphics.blit(TEXTURE, leftPos + ARROW_X, topPos + ARROW_Y, 183, 0, progressW, ARROW_HEIGHT);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    /**
     * Called from render after the screen is drawn. Its bounds are absolute screen coordinates, so
     * leftPos and topPos are added to the bar constants, and the edges are inclusive.
     */
    @Override
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderTooltip(graphics, mouseX, mouseY);
        if (mouseX >= leftPos + MANA_BAR_X && mouseX <= leftPos + MANA_BAR_X + MANA_BAR_WIDTH
                && mouseY >= topPos + MANA_BAR_Y && mouseY <= topPos + MANA_BAR_Y + MANA_BAR_HEIGHT)
            graphics.renderTooltip(font,
                    Component.literal(menu.getMana() + " / " + menu.getMaxMana() + " Anima"),
                    mouseX, mouseY);
    }
}
