/*
 * Describes a two-input infusing recipe: a base stack and an infusion stack must each be accepted
 * by their own ingredient to produce a copy of a fixed result. InfusingInput exposes the two
 * stacks as slots 0 and 1. Infuse time and mana cost are only stored and exposed through getters.
 * The nested Serializer reads recipes from JSON, filling omitted numbers with defaults, and sends
 * them over the network as a fixed-order composite.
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
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.talrizo.hexforged_artifices.registry.ModRecipeSerializers;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;

public class InfusingRecipe implements Recipe<InfusingRecipe.InfusingInput> {
    /**
     * Tested against slot 0 of the input, while infusion is tested against slot 1.
     */
    private final Ingredient input;
    private final Ingredient infusion;
    private final ItemStack result;
    private final int infuseTime;
    private final long manaCost;

    public InfusingRecipe(Ingredient input, Ingredient infusion, ItemStack result, int time, long manaCost) {
        this.input = input;
        this.infusion = infusion;
        this.result = result;
        this.infuseTime = time;
        this.manaCost = manaCost;
    }

    /**
     * A fixed two-slot view: slot 0 is the base stack and slot 1 is the infusion stack.
     */
    public record InfusingInput(ItemStack input, ItemStack infusion) implements RecipeInput {
        @Override
        public ItemStack getItem(int index) {
            return switch (index) {
                case 0 -> input;
                case 1 -> infusion;
                // Any other index, including a negative one, returns the empty stack instead of
                // throwing.
                default -> ItemStack.EMPTY;
            };
        }
        @Override public int size() { return 2; }
    }

    @Override
    public boolean matches(InfusingInput input, Level level) {
        // The slots are not interchangeable: swapping base and infusion stacks fails unless each
        // ingredient also accepts the other's item. Both tests must pass.
        return this.input.test(input.input()) && this.infusion.test(input.infusion());
    }

    /**
     * Returns a copy so the stored result cannot be altered through the crafted stack.
     */
    @Override public ItemStack assemble(InfusingInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }
    @Override public RecipeSerializer<?> getSerializer() { return ModRecipeSerializers.INFUSING.get(); }
    @Override public RecipeType<?> getType() { return ModRecipeTypes.INFUSING.get(); }

    public Ingredient getInput() { return input; }
    public Ingredient getInfusion() { return infusion; }
    public int getInfuseTime() { return infuseTime; }
    public long getManaCost() { return manaCost; }

    public static class Serializer implements RecipeSerializer<InfusingRecipe> {
        /**
         * input, infusion and result are required. infuse_time defaults to 100 and mana_cost to
         * 500 when the JSON omits them.
         */
        public static final MapCodec<InfusingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("input").forGetter(r -> r.input),
                Ingredient.CODEC.fieldOf("infusion").forGetter(r -> r.infusion),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.INT.optionalFieldOf("infuse_time", 100).forGetter(r -> r.infuseTime),
                Codec.LONG.optionalFieldOf("mana_cost", 500L).forGetter(r -> r.manaCost)
        ).apply(inst, InfusingRecipe::new));

        /**
         * Writes both ingredients, then the result, then the time and cost at fixed width. Reading
         * follows the same order, and the values reach the constructor in that order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, InfusingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, r -> r.input,
                Ingredient.CONTENTS_STREAM_CODEC, r -> r.infusion,
                ItemStack.STREAM_CODEC, r -> r.result,
                StreamCodec.of((b, i) -> b.writeInt(i), b -> b.readInt()), r -> r.infuseTime,
                StreamCodec.of((b, l) -> b.writeLong(l), b -> b.readLong()), r -> r.manaCost,
                InfusingRecipe::new
        );

        @Override public MapCodec<InfusingRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, InfusingRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
