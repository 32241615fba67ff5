/*
 * A recipe for three input slots with a list of ingredients, a result and a smelt time. matches
 * searches by backtracking for a way to give every ingredient its own slot. consumeInputs reruns
 * the same search on the live stacks and removes one item from each slot it chose. Slots left over
 * after the ingredients are placed are not checked, so extra items do not stop a match. Serializer
 * reads JSON with a default smelt time of 200 and syncs the same three fields over the network.
 */
package net.talrizo.hexforged_artifices.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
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

public class AlloyingRecipe implements Recipe<AlloyingRecipe.AlloyingInput> {

    private final List<Ingredient> ingredients;
    private final ItemStack result;
    private final int smeltTime;

    public AlloyingRecipe(List<Ingredient> ingredients, ItemStack result, int smeltTime) {
        this.ingredients = ingredients;
        this.result = result;
        this.smeltTime = smeltTime;
    }

    /**
     * Indices other than 0 to 2 return ItemStack.EMPTY rather than throwing.
     */
    public record AlloyingInput(ItemStack slot0, ItemStack slot1, ItemStack slot2) implements RecipeInput {
        @Override
        public ItemStack getItem(int index) {
            return switch (index) {
                case 0 -> slot0;
                case 1 -> slot1;
                case 2 -> slot2;
                default -> ItemStack.EMPTY;
            };
        }

        @Override
        public int size() {
            return 3;
        }
    }

    @Override
    public boolean matches(AlloyingInput input, Level level) {
        ItemStack[] inputSlots = {input.slot0(), input.slot1(), input.slot2()};
        boolean[] used = new boolean[3];
        return matchPermutation(inputSlots, 0, used);
    }

    /**
     * The search tries each free slot for the current ingredient, then recurses on the next one.
     * When that fails it frees the slot and tries the next. Take ingredients [copper-or-tin, tin]
     * with slots [tin, copper]: ingredient 0 first takes slot 0, ingredient 1 then finds no tin
     * and fails, so ingredient 0 moves to slot 1 and ingredient 1 takes slot 0.
     */
    private boolean matchPermutation(ItemStack[] inputSlots, int ingredientIdx, boolean[] used) {
        if (ingredientIdx >= ingredients.size()) return true;
        Ingredient ingredient = ingredients.get(ingredientIdx);
        for (int slot = 0; slot < 3; slot++) {
            if (!used[slot] && ingredient.test(inputSlots[slot])) {
                used[slot] = true;
                if (matchPermutation(inputSlots, ingredientIdx + 1, used)) return true;
                used[slot] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(AlloyingInput input, HolderLookup.Provider provider) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.ALLOYING.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.ALLOYING.get();
    }

    public List<Ingredient> getIngredientList() {
        return ingredients;
    }

    public int getSmeltTime() {
        return smeltTime;
    }

    /**
     * The stacks in the array are shrunk in place. If no full assignment exists, backtracking has
     * reset every flag to false, so nothing is consumed.
     */
    public void consumeInputs(ItemStack[] inputSlots) {
        boolean[] used = new boolean[3];
        // The slots come from the same assignment that matches found, so an ingredient that
        // accepts several items never takes the slot a later one needs.
        matchPermutation(inputSlots, 0, used);
        for (int slot = 0; slot < 3; slot++) {
            if (used[slot]) {
                // Exactly one item leaves each matched slot, whatever its stack size.
                inputSlots[slot].shrink(1);
            }
        }
    }

    public static class Serializer implements RecipeSerializer<AlloyingRecipe> {
        /**
         * Unlike the hexfire recipe, the ingredient list has no size bounds here, and the time key
         * is "smelt_time".
         */
        public static final MapCodec<AlloyingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
                inst.group(
                        Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(r -> r.ingredients),
                        ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                        Codec.INT.optionalFieldOf("smelt_time", 200).forGetter(r -> r.smeltTime)
                ).apply(inst, AlloyingRecipe::new)
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, AlloyingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()),
                        r -> r.ingredients,
                        ItemStack.STREAM_CODEC,
                        r -> r.result,
                        StreamCodec.of(
                                (buf, val) -> buf.writeInt(val),
                                buf -> buf.readInt()
                        ),
                        r -> r.smeltTime,
                        AlloyingRecipe::new
                );

        @Override
        public MapCodec<AlloyingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, AlloyingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
