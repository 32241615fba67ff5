// Stand-in for Jade 15's snownee.jade.api.ui.BoxStyle: how a box (e.g. a progress bar's frame) is drawn.
package snownee.jade.api.ui;

import net.minecraft.resources.ResourceLocation;

public class BoxStyle {
    public ResourceLocation sprite;
    public int[] padding = {0, 0, 0, 0};

    /** A box drawn with a sprite and the given padding (left, top, right, bottom). */
    public static BoxStyle getSprite(ResourceLocation sprite, int[] padding) {
        BoxStyle style = new BoxStyle();
        style.sprite = sprite;
        style.padding = padding.clone();
        return style;
    }

    @Override
    public String toString() { return "BoxStyle[" + sprite + "]"; }
}
