/*
 * Draws the alloy furnace container screen: a 176 by 166 background from one texture, then a flame
 * and an arrow copied from the texture's spare area to the right of the background. Each gauge is
 * sized from a fraction that the menu supplies. The menu is this screen's only data source, so the
 * gauges change only when those fractions change.
 */
package net.talrizo.hexforged_artifices.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.talrizo.hexforged_artifices.menu.AlloyFurnaceMenu;

public class AlloyFurnaceScreen extends AbstractContainerScreen<AlloyFurnaceMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/alloy_furnace.png");

    // Flame gauge, drawn from the sprite at u=176, v=0
    private static final int FLAME_X      = 56;
    private static final int FLAME_Y      = 37;
    private static final int FLAME_WIDTH  = 14;
    private static final int FLAME_HEIGHT = 14;

    // Progress arrow, drawn from the sprite right below the flame
    private static final int ARROW_X      = 102;
    private static final int ARROW_Y      = 34;
    private static final int ARROW_WIDTH  = 24;
    private static final int ARROW_HEIGHT = 17;

    public AlloyFurnaceScreen(AlloyFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth  = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        float burnFraction = menu.getBurnFraction();
        // The flame is cut away from the top down: with burnFraction 0.5, flameH is 7, so the blit
        // starts 7 pixels lower on screen and reads sprite rows 7 to 13, leaving only the bottom
        // half visible as fuel burns.
        if (burnFraction > 0) {
            int flameH = Math.round(FLAME_HEIGHT * burnFraction);
            graphics.blit(TEXTURE, leftPos + FLAME_X, topPos + FLAME_Y + (FLAME_HEIGHT - flameH),
                    176, FLAME_HEIGHT - flameH, FLAME_WIDTH, flameH);
        }

        // The arrow grows left to right; at progress 0.5 it is round(12) = 12 pixels wide, and a
        // width of 0 skips the blit.
        int arrowW = Math.round(menu.getProgressFraction() * ARROW_WIDTH);
        if (arrowW > 0) {
            graphics.blit(TEXTURE, leftPos + ARROW_X, topPos + ARROW_Y, 176, FLAME_HEIGHT, arrowW, ARROW_HEIGHT);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }
}
