/*
 * Draws the hex burner screen with a burn flame and a vertical anima bar. Both are computed from
 * raw counts the menu exposes and are cut from sprites placed right of the 176-pixel background in
 * the texture. Hovering over the bar adds a tooltip with the exact count, drawn after the normal
 * slot tooltip.
 */
package net.talrizo.hexforged_artifices.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.talrizo.hexforged_artifices.menu.HexBurnerMenu;

public class HexBurnerScreen extends AbstractContainerScreen<HexBurnerMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/hex_burner.png");

    private static final int FLAME_X = 80;
    private static final int FLAME_Y = 54;
    private static final int FLAME_W = 14;
    private static final int FLAME_H = 14;

    private static final int MANA_X = 152;
    private static final int MANA_Y = 14;
    private static final int MANA_W = 8;
    private static final int MANA_H = 52;

    public HexBurnerScreen(HexBurnerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // A max of zero yields 0 instead of dividing by zero, so an idle burner shows no flame.
        float burnFraction = menu.getMaxBurnTime() > 0 ? (float) menu.getBurnTime() / menu.getMaxBurnTime() : 0;
        if (burnFraction > 0) {
            int flameH = Math.round(FLAME_H * burnFraction);
            graphics.blit(TEXTURE, leftPos + FLAME_X, topPos + FLAME_Y + (FLAME_H - flameH),
                    176, FLAME_H - flameH, FLAME_W, flameH);
        }

        float manaFraction = menu.getMaxMana() > 0 ? (float) menu.getMana() / menu.getMaxMana() : 0;
        if (manaFraction > 0) {
            // The bar fills from the bottom: mana at a quarter of max gives manaH = round(13) =
            // 13, drawn 39 pixels below MANA_Y, and the source u of 190 places the mana sprite
            // just right of the 14-pixel flame sprite.
            int manaH = Math.round(MANA_H * manaFraction);
            graphics.blit(TEXTURE, leftPos + MANA_X, topPos + MANA_Y + (MANA_H - manaH),
                    176 + FLAME_W, MANA_H - manaH, MANA_W, manaH);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);

        // The mouse position is made relative to the screen corner so it can be compared with the
        // bar constants; the inclusive bounds make the hover area MANA_W + 1 by MANA_H + 1 pixels.
        int mx = mouseX - leftPos;
        int my = mouseY - topPos;
        if (mx >= MANA_X && mx <= MANA_X + MANA_W && my >= MANA_Y && my <= MANA_Y + MANA_H)
            graphics.renderTooltip(font, Component.literal(menu.getMana() + " / " + menu.getMaxMana() + " Anima"), mouseX, mouseY);
    }
}
