// Stand-in for JEI 19's mezz.jei.api.gui.ingredient.IRecipeSlotsView: the laid-out slots of one recipe (opaque here).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
