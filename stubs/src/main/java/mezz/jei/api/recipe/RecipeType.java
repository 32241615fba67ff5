// Stand-in for JEI 19's mezz.jei.api.recipe.RecipeType: identifies a recipe category and its recipe class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<?> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    /** The class parameter is loosened to Class<?> because the mod passes the raw RecipeHolder.class. */
    @SuppressWarnings("unchecked")
    public static <T> RecipeType<T> create(String nameSpace, String path, Class<?> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(nameSpace, path), (Class<? extends T>) recipeClass);
    }

    public ResourceLocation getUid() { return uid; }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecipeType<?> other && uid.equals(other.uid) && recipeClass == other.recipeClass;
    }

    @Override
    public int hashCode() { return uid.hashCode() * 31 + recipeClass.hashCode(); }

    @Override
    public String toString() { return "RecipeType[" + uid + "]"; }
}
