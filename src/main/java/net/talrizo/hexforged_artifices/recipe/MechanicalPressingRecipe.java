/*
 * Defines a single-input recipe that turns one item matching an ingredient into a fixed result
 * stack, and carries a press duration for the machine that runs it. Data-loaded recipes come
 * through the map codec, where press_time defaults to 100 when left out. Network copies come
 * through the stream codec. Both codecs feed the same three-argument constructor.
 */
package net.talrizo.hexforged_artifices.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.talrizo.hexforged_artifices.registry.ModRecipeSerializers;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;

public class MechanicalPressingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    /**
     * Held as a template. assemble and getResultItem hand out copies, so a caller can change the
     * returned stack without altering the recipe.
     */
    private final ItemStack result;
    /**
     * Returned by getPressTime. It is 100 for data-loaded recipes that omit press_time, and no
     * range check is made, so zero or negative values pass through unchanged.
     */
    private final int pressTime;

    public MechanicalPressingRecipe(Ingredient ingredient, ItemStack result, int pressTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.pressTime = pressTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Only the single input stack is tested against the ingredient; the level is not
        // consulted.
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int w, int h) {
        // Returns true for any size because the recipe reads one item from a SingleRecipeInput
        // rather than a crafting grid.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // A new one-element list is built on every call, so changes to it never reach the recipe.
        NonNullList<Ingredient> list = NonNullList.create();
        list.add(ingredient);
        return list;
    }

    @Override public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.MECHANICAL_PRESSING.get();
    }

    @Override public RecipeType<?> getType() {
        return ModRecipeTypes.MECHANICAL_PRESSING.get();
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public int getPressTime() {
        return pressTime;
    }


    // --- Serializer ---
    public static class Serializer implements RecipeSerializer<MechanicalPressingRecipe> {
        public static final MapCodec<MechanicalPressingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(r -> r.ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.INT.optionalFieldOf("press_time", 100).forGetter(r -> r.pressTime)
        ).apply(inst, MechanicalPressingRecipe::new));

        /**
         * Fields are written and read in the listed order: ingredient, result, then press time as
         * a variable-length int. Changing the order changes the wire format. Unlike the map codec,
         * there is no default here, so press time is always sent.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, MechanicalPressingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC, r -> r.ingredient,
                        ItemStack.STREAM_CODEC, r -> r.result,
                        ByteBufCodecs.VAR_INT, r -> r.pressTime,
                        MechanicalPressingRecipe::new
                );

        @Override
        public MapCodec<MechanicalPressingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MechanicalPressingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
