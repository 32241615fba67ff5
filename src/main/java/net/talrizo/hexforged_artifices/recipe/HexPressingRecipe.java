/*
 * Describes a single-input pressing recipe: the stored ingredient tests the one input stack, and a
 * copy of the fixed result is produced. Press time and mana cost are carried for callers through
 * getters. The nested Serializer reads recipes from JSON with defaults for the optional fields and
 * sends them over the network with a composite stream codec.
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

public class HexPressingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final ItemStack result;
    private final int pressTime;
    private final long manaCost;

    public HexPressingRecipe(Ingredient ingredient, ItemStack result, int pressTime, long manaCost) {
        this.ingredient = ingredient;
        this.result = result;
        this.pressTime = pressTime;
        this.manaCost = manaCost;
    }

    /**
     * The result depends only on whether the ingredient accepts the stack; the level is not
     * consulted.
     */
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    /**
     * Returns a copy so the stored result cannot be altered by whoever receives the crafted stack.
     */
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }
    /**
     * Builds a new one-element list on every call, holding the single ingredient.
     */
    @Override public NonNullList<Ingredient> getIngredients() { NonNullList<Ingredient> list = NonNullList.create(); list.add(ingredient); return list; }
    @Override public RecipeSerializer<?> getSerializer() { return ModRecipeSerializers.HEX_PRESSING.get(); }
    @Override public RecipeType<?> getType() { return ModRecipeTypes.HEX_PRESSING.get(); }

    public Ingredient getIngredient() { return ingredient; }
    public int getPressTime() { return pressTime; }
    public long getManaCost() { return manaCost; }

    public static class Serializer implements RecipeSerializer<HexPressingRecipe> {
        /**
         * press_time defaults to 100 and mana_cost to 5 when the JSON omits them; ingredient and
         * result are required.
         */
        public static final MapCodec<HexPressingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(r -> r.ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.INT.optionalFieldOf("press_time", 100).forGetter(r -> r.pressTime),
                Codec.LONG.optionalFieldOf("mana_cost", 5L).forGetter(r -> r.manaCost)
        ).apply(inst, HexPressingRecipe::new));

        /**
         * Fields are written and read in the listed order and passed to the constructor in that
         * same order. The time and cost use variable-length encoding, so small values take fewer
         * bytes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, HexPressingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, r -> r.ingredient,
                ItemStack.STREAM_CODEC, r -> r.result,
                ByteBufCodecs.VAR_INT, r -> r.pressTime,
                ByteBufCodecs.VAR_LONG, r -> r.manaCost,
                HexPressingRecipe::new
        );

        @Override public MapCodec<HexPressingRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, HexPressingRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
