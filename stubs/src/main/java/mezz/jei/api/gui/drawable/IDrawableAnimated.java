// Stand-in for JEI 19's mezz.jei.api.gui.drawable.IDrawableAnimated: a drawable revealed over time.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    enum StartDirection {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
