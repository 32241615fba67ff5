// Stand-in for Jade 15's snownee.jade.api.ui.ProgressStyle: colours and overlay of a progress bar (settings kept).
package snownee.jade.api.ui;

public class ProgressStyle {
    public int color = 0xFFFFFFFF, color2 = 0xFFFFFFFF, textColor = 0xFFFFFFFF;
    public boolean fitContentX = true;
    public IElement overlay;

    public ProgressStyle overlay(IElement overlay) {
        this.overlay = overlay;
        return this;
    }

    public ProgressStyle fitContentX(boolean fitContentX) {
        this.fitContentX = fitContentX;
        return this;
    }
}
