/*
 * Describes a fusion craft: one core stack plus pedestal stacks that must pair one-to-one with a
 * list of ingredients, in any arrangement, producing a copy of a fixed result. matches checks the
 * core, then runs the recursive claim search so that each pedestal ingredient gets its own
 * non-empty stack. The mana, duration, tier, failure chance and optional catalyst block are only
 * stored and exposed through getters. The nested Serializer reads recipes from JSON with a map
 * codec and sends them over the network with a hand-written stream codec.
 */
package net.talrizo.hexforged_artifices.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.registry.ModRecipeSerializers;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public class FusionRecipe implements Recipe<FusionRecipe.Input> {
    private final Ingredient coreInput;
    /**
     * The list order sets the claim order in matches, and its size is the exact number of
     * non-empty pedestal stacks a craft needs.
     */
    private final List<Ingredient> pedestalInputs;
    private final ItemStack result;
    private final long maxMana;
    private final int duration;
    private final MonolithTier tier;
    private final float failureChance;
    private final Optional<Block> catalyst;

    public FusionRecipe(
            Ingredient coreInput,
            List<Ingredient> pedestalInputs,
            ItemStack result,
            long maxMana,
            int duration,
            MonolithTier tier,
            float failureChance,
            Optional<Block> catalyst
    ) {
        this.coreInput = coreInput;
        this.pedestalInputs = pedestalInputs;
        this.result = result;
        this.maxMana = maxMana;
        this.duration = duration;
        this.tier = tier;
        this.failureChance = failureChance;
        this.catalyst = catalyst;
    }

    /**
     * Flattens the craft into one indexed view: slot 0 is the core and slots 1 onward are the
     * pedestals, so size() for three pedestals is 4.
     */
    public record Input(ItemStack coreItem, List<ItemStack> pedestalItems) implements RecipeInput {
        /**
         * Index 3 reads pedestalItems.get(2); an index past the end or below zero fails inside
         * List.get.
         */
        public ItemStack getItem(int index) { return index == 0 ? coreItem : pedestalItems.get(index - 1); }
        public int size() { return 1 + pedestalItems.size(); }
    }

    @Override
    public boolean matches(Input input, Level level) {
        // An empty core is rejected before testing, so an ingredient that would accept an empty
        // stack cannot match a missing core.
        if (input.coreItem().isEmpty() || !coreInput.test(input.coreItem())) return false;
        // Empty pedestal slots are dropped, so where the filled pedestals stand does not matter,
        // only what they hold.
        List<ItemStack> available = input.pedestalItems().stream().filter(s -> !s.isEmpty()).toList();
        // The count must be exact: three filled pedestals never match a two-ingredient recipe,
        // even if two of them would satisfy it.
        if (available.size() != pedestalInputs.size()) return false;
        // owner maps each available stack index to the ingredient index holding it; -1 marks a
        // free stack.
        int[] owner = new int[available.size()];
        Arrays.fill(owner, -1);
        // Each ingredient, in list order, claims a stack it accepts. A taken stack is freed when
        // its owner can move to another stack, so one stack never satisfies two ingredients and a
        // broad ingredient listed first does not block a narrower one.
        for (int ing = 0; ing < pedestalInputs.size(); ing++) {
            // Each ingredient's search gets a fresh seen array, so within one search a stack is
            // tried at most once, which bounds the recursion. If any ingredient finds no stack,
            // even after reassigning others, the recipe fails.
            if (!claim(pedestalInputs, available, ing, new boolean[available.size()], owner)) return false;
        }
        return true;
    }

    /**
     * Finds ingredient ing a stack, moving earlier owners to other stacks they accept where needed;
     * owner[i] is the ingredient holding stack i, or -1.
     */
    static boolean claim(List<Ingredient> ingredients, List<ItemStack> stacks, int ing, boolean[] seen, int[] owner) {
        // Example with ingredients [any planks, oak planks] and stacks [oak, birch]: ingredient 0
        // first takes stack 0. For ingredient 1, stack 0 is marked seen and claim(0) is retried;
        // stack 0 is skipped, birch is free, so owner becomes [1, 0] and both succeed.
        for (int i = 0; i < stacks.size(); i++) {
            if (seen[i] || !ingredients.get(ing).test(stacks.get(i))) continue;
            seen[i] = true;
            // A taken stack is handed over only if its current owner can claim some other unseen
            // stack; the recursion may move a chain of owners.
            if (owner[i] < 0 || claim(ingredients, stacks, owner[i], seen, owner)) {
                owner[i] = ing;
                return true;
            }
        }
        return false;
    }

    /**
     * Hands out a copy so changes to the crafted stack never reach the stored result.
     */
    @Override public ItemStack assemble(Input input, HolderLookup.Provider provider) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider provider) { return result.copy(); }
    @Override public RecipeSerializer<?> getSerializer() { return ModRecipeSerializers.FUSION.get(); }
    @Override public RecipeType<?> getType() { return ModRecipeTypes.FUSION.get(); }

    public Ingredient getCoreInput() { return coreInput; }
    public List<Ingredient> getPedestalInputs() { return pedestalInputs; }
    public long getMaxMana() { return maxMana; }
    public int getDuration() { return duration; }
    public MonolithTier getTier() { return tier; }
    public float getFailureChance() { return failureChance; }
    public Optional<Block> getCatalyst() { return catalyst; }

    public static class Serializer implements RecipeSerializer<FusionRecipe> {
        /**
         * JSON stores the tier as a lower-case constant name; decoding upper-cases it for valueOf,
         * which throws on a name that matches no constant.
         */
        private static final Codec<MonolithTier> TIER_CODEC = Codec.STRING.xmap(
                s -> MonolithTier.valueOf(s.toUpperCase(Locale.ROOT)),
                t -> t.name().toLowerCase(Locale.ROOT)
        );

        /**
         * pedestal_inputs must hold 1 to 12 entries. When omitted, duration defaults to 10, tier
         * to ARCANIUM and failure_chance to 0; catalyst stays an empty Optional.
         */
        public static final MapCodec<FusionRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("core_input").forGetter(r -> r.coreInput),
                Ingredient.CODEC.listOf(1, 12).fieldOf("pedestal_inputs").forGetter(r -> r.pedestalInputs),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.LONG.fieldOf("max_mana").forGetter(r -> r.maxMana),
                Codec.INT.optionalFieldOf("duration", 10).forGetter(r -> r.duration),
                TIER_CODEC.optionalFieldOf("tier", MonolithTier.ARCANIUM).forGetter(r -> r.tier),
                Codec.FLOAT.optionalFieldOf("failure_chance", 0.0f).forGetter(r -> r.failureChance),
                BuiltInRegistries.BLOCK.byNameCodec().optionalFieldOf("catalyst").forGetter(r -> r.catalyst)
        ).apply(inst, FusionRecipe::new));

        private static final StreamCodec<RegistryFriendlyByteBuf, List<Ingredient>> PEDESTAL_LIST_CODEC =
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list());

        /**
         * The reader must consume fields in exactly the order the writer emits them. The catalyst
         * is written as a presence flag followed, only when set, by its registry key string.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FusionRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.coreInput);
                    PEDESTAL_LIST_CODEC.encode(buf, recipe.pedestalInputs);
                    ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                    buf.writeLong(recipe.maxMana);
                    buf.writeInt(recipe.duration);
                    // Unlike JSON, the network carries the raw constant name, so the reader passes
                    // it to valueOf unchanged.
                    buf.writeUtf(recipe.tier.name());
                    buf.writeFloat(recipe.failureChance);
                    buf.writeBoolean(recipe.catalyst.isPresent());
                    recipe.catalyst.ifPresent(block -> buf.writeUtf(BuiltInRegistries.BLOCK.getKey(block).toString()));
                },
                buf -> {
                    Ingredient coreInput = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
                    List<Ingredient> pedestalInputs = PEDESTAL_LIST_CODEC.decode(buf);
                    ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
                    long maxMana = buf.readLong();
                    int duration = buf.readInt();
                    MonolithTier tier = MonolithTier.valueOf(buf.readUtf());
                    float failureChance = buf.readFloat();
                    Optional<Block> catalyst = Optional.empty();
                    if (buf.readBoolean()) {
                        ResourceLocation id = ResourceLocation.parse(buf.readUtf());
                        // The block is resolved from the local registry by the id sent from the
                        // other side.
                        catalyst = Optional.of(BuiltInRegistries.BLOCK.get(id));
                    }
                    return new FusionRecipe(coreInput, pedestalInputs, result, maxMana, duration, tier, failureChance, catalyst);
                }
        );

        @Override public MapCodec<FusionRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, FusionRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
