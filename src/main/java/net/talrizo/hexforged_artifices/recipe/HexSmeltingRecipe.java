/*
 * Describes a single-input smelting recipe that also carries experience, a cooking time and a mana
 * cost. matches only asks whether the ingredient accepts the one input stack, and assemble returns
 * a copy of the fixed result. The nested Serializer reads recipes from JSON, filling omitted
 * numbers with defaults, and sends them over the network as a fixed-order composite.
 */
package net.talrizo.hexforged_artifices.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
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

public class HexSmeltingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;
    private final long manaCost;

    /**
     * Stores the five values as given; no range checks are made here.
     */
    public HexSmeltingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime, long manaCost) { this.ingredient = ingredient; this.result = result; this.experience = experience; this.cookingTime = cookingTime; this.manaCost = manaCost; }

    /**
     * Only the input stack is tested; the level plays no part in matching.
     */
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    /**
     * A fresh copy each time keeps the stored result unchanged when the caller changes or consumes
     * the stack.
     */
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider provider) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider provider) { return result.copy(); }
    @Override public RecipeSerializer<?> getSerializer() { return ModRecipeSerializers.HEX_SMELTING.get(); }
    @Override public RecipeType<?> getType() { return ModRecipeTypes.HEX_SMELTING.get(); }

    public Ingredient getIngredient() { return ingredient; }
    public float getExperience() { return experience; }
    public int getCookingTime() { return cookingTime; }
    public long getManaCost() { return manaCost; }

    public static class Serializer implements RecipeSerializer<HexSmeltingRecipe> {
        /**
         * The cooking time key is spelled "cookingtime" without an underscore. Omitted fields
         * default to 0 experience, 100 cooking time and 100 mana cost; ingredient and result are
         * required.
         */
        public static final MapCodec<HexSmeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(r -> r.ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.FLOAT.optionalFieldOf("experience", 0.0f).forGetter(r -> r.experience),
                Codec.INT.optionalFieldOf("cookingtime", 100).forGetter(r -> r.cookingTime),
                Codec.LONG.optionalFieldOf("mana_cost", 100L).forGetter(r -> r.manaCost)
        ).apply(inst, HexSmeltingRecipe::new));

        /**
         * Each number is written at a fixed width through an inline codec (4, 4 and 8 bytes), and
         * is read back in the same order. The five decoded values go to the constructor in the
         * listed order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, HexSmeltingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, r -> r.ingredient,
                ItemStack.STREAM_CODEC, r -> r.result,
                StreamCodec.of((b, f) -> b.writeFloat(f), b -> b.readFloat()), r -> r.experience,
                StreamCodec.of((b, i) -> b.writeInt(i), b -> b.readInt()), r -> r.cookingTime,
                StreamCodec.of((b, l) -> b.writeLong(l), b -> b.readLong()), r -> r.manaCost,
                HexSmeltingRecipe::new
        );

        @Override public MapCodec<HexSmeltingRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, HexSmeltingRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
