// Stand-in for JEI 19's mezz.jei.api.gui.drawable.IDrawableStatic: a drawable that can be drawn partly masked.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawableStatic extends IDrawable {
    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset, int maskTop, int maskBottom, int maskLeft, int maskRight);
}
