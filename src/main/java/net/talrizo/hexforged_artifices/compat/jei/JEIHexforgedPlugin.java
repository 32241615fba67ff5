/*
 * Connects the mod's machines to JEI. registerCategories builds the category objects,
 * registerRecipes fills them from the client's recipe manager, and registerRecipeCatalysts ties
 * machine blocks to the categories they serve. Each category's RECIPE_TYPE constant is the shared
 * key between these steps. The vanilla smelting list is converted into hex smelting recipes, and
 * fusion recipes are split across three categories by tier.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.recipe.HexSmeltingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.util.MonolithTier;

@JeiPlugin
public class JEIHexforgedPlugin implements IModPlugin {

    /**
     * Identifies this plugin to JEI through getPluginUid.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // One GUI helper is shared by all eight categories; each uses it to cut drawables from its
        // own texture.
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new HexSmeltingCategory(guiHelper));
        registration.addRecipeCategories(new HexPressingCategory(guiHelper));
        registration.addRecipeCategories(new MechanicalPressingCategory(guiHelper));
        registration.addRecipeCategories(new AlloyingCategory(guiHelper));
        registration.addRecipeCategories(new InfusingCategory(guiHelper));
        registration.addRecipeCategories(new FusionArcaniumCategory(guiHelper));
        registration.addRecipeCategories(new FusionInfernalCategory(guiHelper));
        registration.addRecipeCategories(new FusionAstralCategory(guiHelper));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client level's recipe manager, so this needs a loaded level and
        // lists what that level holds.
        RecipeManager rm =
                Minecraft.getInstance().level.getRecipeManager();

        registration.addRecipes(InfusingCategory.RECIPE_TYPE,
                rm.getAllRecipesFor(ModRecipeTypes.INFUSING.get()));

        // The hex furnace category gets two batches under one type. Each converted vanilla recipe
        // keeps its id, uses only its first ingredient, reads its result with empty registry
        // access, and receives the fixed values 0f, 200 and 100L for the remaining constructor
        // arguments.
        registration.addRecipes(HexSmeltingCategory.RECIPE_TYPE,
                rm.getAllRecipesFor(ModRecipeTypes.HEX_SMELTING.get()));

        // Vanilla smelting recipes are shown in the hex furnace category as well
        registration.addRecipes(HexSmeltingCategory.RECIPE_TYPE,
                rm.getAllRecipesFor(RecipeType.SMELTING)
                        .stream()
                        .map(r -> new RecipeHolder<HexSmeltingRecipe>(
                                r.id(),
                                new HexSmeltingRecipe(
                                        r.value().getIngredients().get(0),
                                        r.value().getResultItem(RegistryAccess.EMPTY),
                                        0f, 200, 100L)
                        ))
                        .toList());

        registration.addRecipes(HexPressingCategory.RECIPE_TYPE,
                rm.getAllRecipesFor(ModRecipeTypes.HEX_PRESSING.get()));

        registration.addRecipes(MechanicalPressingCategory.RECIPE_TYPE,
                rm.getAllRecipesFor(ModRecipeTypes.MECHANICAL_PRESSING.get()));

        registration.addRecipes(AlloyingCategory.RECIPE_TYPE,
                rm.getAllRecipesFor(ModRecipeTypes.ALLOYING.get()));

        // Fusion recipes are fetched once and then filtered three times by tier, one list per tier
        // category; a recipe whose tier is none of these three is added nowhere.
        List<RecipeHolder<FusionRecipe>> allFusionRecipes = rm.getAllRecipesFor(ModRecipeTypes.FUSION.get());

        registration.addRecipes(FusionArcaniumCategory.RECIPE_TYPE, allFusionRecipes.stream().filter(r -> r.value().getTier() == MonolithTier.ARCANIUM).toList());
        registration.addRecipes(FusionInfernalCategory.RECIPE_TYPE, allFusionRecipes.stream().filter(r -> r.value().getTier() == MonolithTier.INFERNAL).toList());
        registration.addRecipes(FusionAstralCategory.RECIPE_TYPE, allFusionRecipes.stream().filter(r -> r.value().getTier() == MonolithTier.ASTRAL).toList());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Each catalyst is the block's item stack, listed as the machine that performs that
        // category's recipes.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.HEX_FURNACE.get()), HexSmeltingCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.HEX_PRESS.get()), HexPressingCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.MECHANICAL_PRESS.get()), MechanicalPressingCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.ALLOY_FURNACE.get()), AlloyingCategory.RECIPE_TYPE);
        // The alloy furnace is bound to its own category and to JEI's built-in fueling type, as is
        // the hex burner below.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.ALLOY_FURNACE.get()), RecipeTypes.FUELING);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.HEX_INFUSER.get()), InfusingCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.HEX_BURNER.get()), RecipeTypes.FUELING);
        // The one fusion altar serves all three tier categories, so it is registered once for
        // each.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FUSION_ALTAR.get()), FusionArcaniumCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FUSION_ALTAR.get()), FusionInfernalCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FUSION_ALTAR.get()), FusionAstralCategory.RECIPE_TYPE);
    }
}
