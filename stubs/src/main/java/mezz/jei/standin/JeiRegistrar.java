// Stand-in only (JEI's own loader in the game): runs a plugin's registration hooks and keeps what it registers.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.world.item.ItemStack;

public class JeiRegistrar implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers {
    /** A focus group with nothing looked up, for calling IRecipeCategory.setRecipe. */
    public static final IFocusGroup NO_FOCUS = () -> true;

    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final IGuiHelper guiHelper;

    public JeiRegistrar() {
        this(new StandInGuiHelper());
    }

    public JeiRegistrar(IGuiHelper guiHelper) {
        this.guiHelper = guiHelper;
    }

    /** Runs the plugin's hooks in JEI's order: categories, recipes, catalysts. */
    public JeiRegistrar load(IModPlugin plugin) {
        // JEI itself also calls the plugin's other hooks, such as registerItemSubtypes,
        // registerGuiHandlers and onRuntimeAvailable; only these three run here.
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            if (getCategory(category.getRecipeType()) != null)
                throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType());
            categories.add(category);
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(recipeList);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return guiHelper; }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        for (IRecipeCategory<?> category : categories)
            if (category.getRecipeType().equals(type)) return (IRecipeCategory<T>) category;
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type, List.of());
    }

    /** Lays out one recipe of a category with a recording builder. */
    public <T> RecordingLayoutBuilder layout(IRecipeCategory<T> category, T recipe) {
        RecordingLayoutBuilder builder = new RecordingLayoutBuilder();
        // Always passes an empty focus group, whereas JEI passes the focuses the player is looking
        // up.
        category.setRecipe(builder, recipe, NO_FOCUS);
        return builder;
    }
}
