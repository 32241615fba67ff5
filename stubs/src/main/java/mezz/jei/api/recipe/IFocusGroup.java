// Stand-in for JEI 19's mezz.jei.api.recipe.IFocusGroup: what the player is looking up (only isEmpty here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
