// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.Ingredient: a set of items given by item ids and item tags.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    /**
     * Accepts minecraft:air, which Minecraft's item value rejects.
     */
    private static final Codec<Value> ITEM_VALUE_CODEC = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec()
            .xmap(i -> (Value) new ItemValue(new ItemStack(i)), v -> ((ItemValue) v).item().getItem());
    private static final Codec<Value> TAG_VALUE_CODEC = ResourceLocation.CODEC.fieldOf("tag").codec()
            .xmap(id -> (Value) new TagValue(TagKey.create(Registries.ITEM, id)), v -> ((TagValue) v).tag().location());
    /** {"item": id} or {"tag": id}. */
    private static final Codec<Value> VALUE_CODEC = Codec.either(ITEM_VALUE_CODEC, TAG_VALUE_CODEC)
            .xmap(e -> e.map(v -> v, v -> v), v -> v instanceof ItemValue ? Either.left(v) : Either.right(v));
    /**
     * An object with both item and tag keys is read as an item value here; Minecraft rejects it.
     */
    private static final Codec<Ingredient> CODEC_BASE = Codec.either(VALUE_CODEC.listOf(), VALUE_CODEC)
            .xmap(e -> e.map(Ingredient::new, v -> new Ingredient(List.of(v))),
                  i -> i.values.size() == 1 ? Either.right(i.values.get(0)) : Either.left(i.values));
    /** A single value or a list of values. */
    public static final Codec<Ingredient> CODEC = CODEC_BASE;
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC_BASE.validate(
            i -> i.values.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i));
    /** The resolved items, as a list of stacks; decoded back as item values. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.LIST_STREAM_CODEC
            .map(list -> new Ingredient(list.stream().map(s -> (Value) new ItemValue(s)).toList()), i -> Arrays.asList(i.getItems()));

    private final List<Value> values;

    private Ingredient(List<? extends Value> values) { this.values = List.copyOf(values); }

    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); }
    public static Ingredient of(Stream<ItemStack> stacks) { return fromValues(stacks.filter(s -> !s.isEmpty()).map(ItemValue::new)); }
    public static Ingredient fromValues(Stream<? extends Value> values) { List<Value> l = new ArrayList<>(values.toList()); return l.isEmpty() ? EMPTY : new Ingredient(l); }

    /** Every item the ingredient accepts (tags resolved against the item registry's bound tags at call time). */
    public ItemStack[] getItems() {
        Set<ItemStack> out = new LinkedHashSet<>();
        List<Item> seen = new ArrayList<>();
        // Keeps only the first stack per item and resolves tags on every call; Minecraft keeps
        // every stack object and caches the array after the first call.
        for (Value v : values) for (ItemStack s : v.getItems()) if (!seen.contains(s.getItem())) { seen.add(s.getItem()); out.add(s); }
        return out.toArray(new ItemStack[0]);
    }

    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (Value v : values) if (v.test(stack)) return true;
        return false;
    }

    public boolean isEmpty() { return values.isEmpty(); }
    @Override public boolean equals(Object o) { return o instanceof Ingredient i && i.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return "Ingredient" + values; }

    public interface Value {
        List<ItemStack> getItems();
        boolean test(ItemStack stack);
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override public List<ItemStack> getItems() { return List.of(item); }
        @Override public boolean test(ItemStack stack) { return stack.is(item.getItem()); }
        @Override public boolean equals(Object o) { return o instanceof ItemValue v && v.item.getItem() == item.getItem() && v.item.getCount() == item.getCount(); }
        @Override public int hashCode() { return item.getItem().hashCode(); }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override public List<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            for (Item i : BuiltInRegistries.ITEM.getTagValues(tag)) out.add(new ItemStack(i));
            return out;
        }
        @Override public boolean test(ItemStack stack) { return stack.is(tag); }
    }
}
