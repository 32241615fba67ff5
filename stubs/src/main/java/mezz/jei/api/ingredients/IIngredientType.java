// Stand-in for JEI 19's mezz.jei.api.ingredients.IIngredientType: a kind of ingredient JEI shows.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    String getUid();

    Class<? extends T> getIngredientClass();
}
