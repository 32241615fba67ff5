// Stand-in for JEI 19's mezz.jei.api.ingredients.IIngredientTypeWithSubtypes: an ingredient type with a base (e.g. Item).
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {
    Class<? extends B> getIngredientBaseClass();

    B getBase(I ingredient);
}
