/*
 * Draws the Hex Furnace screen on the client from the synced HexFurnaceMenu: the background
 * texture, a mana bar and a progress arrow cut from the same texture, and a mana tooltip over the
 * bar. Both gauges are recomputed every frame from the menu's fractions, so the screen keeps no
 * state of its own.
 */
package net.talrizo.hexforged_artifices.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.talrizo.hexforged_artifices.menu.HexFurnaceMenu;

public class HexFurnaceScreen extends AbstractContainerScreen<HexFurnaceMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/hex_furnace.png");

    /**
     * Bar position and size relative to the panel's top-left corner; the tooltip hit box reads the
     * same values.
     */
    private static final int MANA_BAR_X = 8;
    private static final int MANA_BAR_Y = 17;
    private static final int MANA_BAR_HEIGHT = 52;
    private static final int MANA_BAR_WIDTH = 7;

    /**
     * Arrow position and full size; the drawn width scales with progress.
     */
    private static final int ARROW_X = 79;
    private static final int ARROW_Y = 34;
    private static final int ARROW_WIDTH = 24;
    private static final int ARROW_HEIGHT = 17;

    public HexFurnaceScreen(HexFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The base screen centres the panel from these sizes to get leftPos and topPos.
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // The bar fills bottom up from v=52-manaH, as on the infuser and charger screens.
        int manaH = Math.round(MANA_BAR_HEIGHT * menu.getManaFraction());
        // Example: half the buffer gives manaH 26, so a 26-pixel strip from v=26 is drawn at y
        // 17+26=43, its top edge rising as mana grows; an empty buffer draws zero height.
        graphics.blit(TEXTURE, leftPos + MANA_BAR_X, topPos + MANA_BAR_Y + (MANA_BAR_HEIGHT - manaH),
                176, MANA_BAR_HEIGHT - manaH, MANA_BAR_WIDTH, manaH);

        // The arrow grows left to right from the sprite at u=183, v=0, right of the mana sprite.
        int progressW = Math.round(ARROW_WIDTH * menu.getProgressFraction());
        // Progress 100 of 200 gives 0.5, so 12 of the 24 pixels show; fraction caps it at the full
        // arrow.
        graphics.blit(TEXTURE, leftPos + ARROW_X, topPos + ARROW_Y, 183, 0, progressW, ARROW_HEIGHT);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    /**
     * Vanilla slot tooltips first, then the mana readout while the mouse is over the bar
     * (screen coordinates, inclusive edges).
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
