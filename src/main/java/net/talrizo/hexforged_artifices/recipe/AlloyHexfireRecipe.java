/*
 * A shapeless recipe with one to four ingredients, a result stack and a cooking time. It matches
 * an input list of stacks by discarding empty stacks and requiring exactly one filled stack per
 * ingredient. Each ingredient is then assigned a distinct stack through FusionRecipe.claim, which
 * may move earlier assignments around. Serializer loads recipes from JSON with a default cooking
 * time of 200 and syncs them over the network. The result is handed out only as copies.
 */
package net.talrizo.hexforged_artifices.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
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

public class AlloyHexfireRecipe implements Recipe<AlloyHexfireRecipe.Input> {
    private final List<Ingredient> ingredients;
    private final ItemStack result;
    private final int cookingTime;

    /**
     * This codec encodes ingredients through Ingredient.CODEC. getSerializer instead exposes
     * Serializer.STREAM_CODEC, which uses Ingredient.CONTENTS_STREAM_CODEC, so the two do not
     * produce the same bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AlloyHexfireRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.fromCodec(Ingredient.CODEC).apply(ByteBufCodecs.list()),
                    recipe -> recipe.ingredients,
                    ItemStack.STREAM_CODEC,
                    recipe -> recipe.result,
                    ByteBufCodecs.INT,
                    recipe -> recipe.cookingTime,
                    AlloyHexfireRecipe::new
            );

    public AlloyHexfireRecipe(List<Ingredient> ingredients, ItemStack result, int cookingTime) {
        this.ingredients = ingredients;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    /**
     * getItem delegates to List.get, so an index outside 0 to size-1 throws instead of returning
     * an empty stack.
     */
    public record Input(List<ItemStack> items) implements RecipeInput {
        @Override
        public ItemStack getItem(int index) {
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }
    }

    @Override
    public boolean matches(Input input, Level level) {
        // Empty stacks are dropped first, so slot positions do not matter. Any extra filled stack
        // makes the counts differ and the match fails, with no leftover items allowed.
        List<ItemStack> filled = input.items().stream()
                .filter(stack -> !stack.isEmpty())
                .toList();

        if (filled.size() != ingredients.size()) return false;

        // owner[i] holds the index of the ingredient currently holding filled stack i, or -1 while
        // the stack is free. It is shared across all claims so later ingredients can reassign
        // earlier ones.
        int[] owner = new int[filled.size()];
        Arrays.fill(owner, -1);
        // The same assignment as the fusion recipe's: a broad ingredient listed first gives up a
        // stack that a narrower one needs when it can take another.
        for (int ing = 0; ing < ingredients.size(); ing++) {
            // Each ingredient gets a fresh visited array, so every new search may re-examine all
            // stacks. Take ingredients [any ingot, iron ingot] with stacks [iron, gold]: the first
            // claims iron, then the second's claim moves the first onto gold and takes iron.
            if (!FusionRecipe.claim(ingredients, filled, ing, new boolean[filled.size()], owner)) return false;
        }

        return true;
    }

    @Override
    public ItemStack assemble(Input input, HolderLookup.Provider provider) {
        // A copy is returned so the caller can change the stack's count without changing the
        // stored result.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The recipe has no grid shape, so every size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.ALLOY_HEXFIRE.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.ALLOY_HEXFIRE.get();
    }

    public List<Ingredient> getAlloyIngredients() {
        return ingredients;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public static class Serializer implements RecipeSerializer<AlloyHexfireRecipe> {
        /**
         * listOf(1, 4) rejects JSON with an empty ingredient list or more than four entries. A
         * missing "cookingtime" key defaults to 200.
         */
        public static final MapCodec<AlloyHexfireRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
                inst.group(
                        Ingredient.CODEC.listOf(1, 4).fieldOf("ingredients").forGetter(r -> r.ingredients),
                        ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                        Codec.INT.optionalFieldOf("cookingtime", 200).forGetter(r -> r.cookingTime)
                ).apply(inst, AlloyHexfireRecipe::new)
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, AlloyHexfireRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()),
                        r -> r.ingredients,
                        ItemStack.STREAM_CODEC,
                        r -> r.result,
                        StreamCodec.of(
                                (buf, val) -> buf.writeInt(val),
                                buf -> buf.readInt()
                        ),
                        r -> r.cookingTime,
                        AlloyHexfireRecipe::new
                );

        @Override
        public MapCodec<AlloyHexfireRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, AlloyHexfireRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
