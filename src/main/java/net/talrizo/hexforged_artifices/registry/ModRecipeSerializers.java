/*
 * Registers one recipe serializer for each custom recipe family, each created by its recipe
 * class's nested Serializer. A serializer turns data-pack recipe entries into recipe objects and
 * carries them to clients. The registry id here, such as hexforged_artifices:hex_smelting, is the
 * name a recipe file gives in its type field to select it. The seven ids match the seven recipe
 * types in ModRecipeTypes one for one.
 */
package net.talrizo.hexforged_artifices.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.recipe.AlloyHexfireRecipe;
import net.talrizo.hexforged_artifices.recipe.AlloyingRecipe;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.recipe.HexPressingRecipe;
import net.talrizo.hexforged_artifices.recipe.HexSmeltingRecipe;
import net.talrizo.hexforged_artifices.recipe.InfusingRecipe;
import net.talrizo.hexforged_artifices.recipe.MechanicalPressingRecipe;

public class ModRecipeSerializers {
    /**
     * Like the other registers, this one needs register(eventBus) to be called before the registry
     * events fire.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "hexforged_artifices");

    /**
     * The method reference defers construction until registration, when the register calls the
     * supplier to produce the single shared serializer instance.
     */
    public static final Supplier<RecipeSerializer<HexSmeltingRecipe>> HEX_SMELTING =
            RECIPE_SERIALIZERS.register("hex_smelting", HexSmeltingRecipe.Serializer::new);
    public static final Supplier<RecipeSerializer<AlloyHexfireRecipe>> ALLOY_HEXFIRE =
            RECIPE_SERIALIZERS.register("alloy_hexfire", AlloyHexfireRecipe.Serializer::new);

    public static final Supplier<RecipeSerializer<HexPressingRecipe>> HEX_PRESSING =
            RECIPE_SERIALIZERS.register("hex_pressing", HexPressingRecipe.Serializer::new);

    public static final Supplier<RecipeSerializer<MechanicalPressingRecipe>> MECHANICAL_PRESSING =
            RECIPE_SERIALIZERS.register("mechanical_pressing", MechanicalPressingRecipe.Serializer::new);

    public static final Supplier<RecipeSerializer<AlloyingRecipe>> ALLOYING =
            RECIPE_SERIALIZERS.register("alloying", AlloyingRecipe.Serializer::new);

    public static final Supplier<RecipeSerializer<InfusingRecipe>> INFUSING =
            RECIPE_SERIALIZERS.register("infusing", InfusingRecipe.Serializer::new);
    /**
     * Renaming an id here breaks every recipe file that still refers to the old name.
     */
    public static final Supplier<RecipeSerializer<FusionRecipe>> FUSION =
            RECIPE_SERIALIZERS.register("fusion", FusionRecipe.Serializer::new);

    public static void register(IEventBus eventBus) {
        // Until this attaches the register to the mod bus, get() on any of the handles above
        // fails.
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
