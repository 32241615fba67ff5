/*
 * Registers a recipe type for each custom recipe family, so machines can query the recipe manager
 * for only the recipes of their kind. Each type is a RecipeType.simple whose identity is the id
 * passed to it. That id is written out a second time rather than taken from the registry name, so
 * the two strings must stay equal. The paths line up one for one with the serializers in
 * ModRecipeSerializers.
 */
package net.talrizo.hexforged_artifices.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.recipe.AlloyHexfireRecipe;
import net.talrizo.hexforged_artifices.recipe.AlloyingRecipe;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.recipe.HexPressingRecipe;
import net.talrizo.hexforged_artifices.recipe.HexSmeltingRecipe;
import net.talrizo.hexforged_artifices.recipe.InfusingRecipe;
import net.talrizo.hexforged_artifices.recipe.MechanicalPressingRecipe;

public class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, "hexforged_artifices");

    /**
     * RecipeType.simple returns a type whose toString is the given id. Keeping that id equal to
     * the registry name means a printed type reads hexforged_artifices:hex_smelting, which matches
     * its registered key.
     */
    public static final Supplier<RecipeType<HexSmeltingRecipe>> HEX_SMELTING =
            RECIPE_TYPES.register("hex_smelting",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "hex_smelting")));

    public static final Supplier<RecipeType<AlloyHexfireRecipe>> ALLOY_HEXFIRE =
            RECIPE_TYPES.register("alloy_hexfire",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "alloy_hexfire")));

    public static final Supplier<RecipeType<HexPressingRecipe>> HEX_PRESSING =
            RECIPE_TYPES.register("hex_pressing",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "hex_pressing")));

    /**
     * The path appears twice on this entry, once as the registry name and once inside the
     * ResourceLocation. Editing only one of them splits the type's printed name from its registry
     * key.
     */
    public static final Supplier<RecipeType<MechanicalPressingRecipe>> MECHANICAL_PRESSING =
            RECIPE_TYPES.register("mechanical_pressing",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "mechanical_pressing")));

    public static final Supplier<RecipeType<AlloyingRecipe>> ALLOYING =
            RECIPE_TYPES.register("alloying",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "alloying")));

    public static final Supplier<RecipeType<InfusingRecipe>> INFUSING =
            RECIPE_TYPES.register("infusing",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "infusing")));
    /**
     * A new type added here needs a matching serializer id in ModRecipeSerializers. It also needs
     * a recipe class whose getType returns this handle's value, or the recipe manager never lists
     * its recipes under this type.
     */
    public static final Supplier<RecipeType<FusionRecipe>> FUSION =
            RECIPE_TYPES.register("fusion",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "fusion")));


    /**
     * Must be called with the mod event bus before the registry events fire. Until then, every
     * get() on these handles fails.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
    }
}
