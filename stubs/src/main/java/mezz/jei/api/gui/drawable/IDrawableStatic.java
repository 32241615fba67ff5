// Stand-in for JEI 19's mezz.jei.api.gui.drawable.IDrawableStatic: a drawable that can be drawn partly masked.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
