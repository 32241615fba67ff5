// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemStack: item + count + data components (item defaults plus a patch).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private static final Codec<Item> ITEM_NON_AIR_CODEC = BuiltInRegistries.ITEM.byNameCodec().validate(
            item -> item == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(item));

    /** {"id": "ns:item", "count": n (default 1), "components": {...} (optional)}; empty stacks are refused. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ITEM_NON_AIR_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
    ).apply(inst, ItemStack::new));
    /**
     * CODEC above takes any integer count, where Minecraft allows only 1 to 99; this strict form
     * also skips the component checks Minecraft's validation makes.
     */
    public static final Codec<ItemStack> STRICT_CODEC = CODEC.validate(ItemStack::validateStrict);
    /**
     * Any map that CODEC rejects decodes here to EMPTY; Minecraft turns only an empty map into
     * EMPTY and reports other failures.
     */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.either(CODEC, Codec.unit(() -> EMPTY))
            .xmap(e -> e.map(s -> s, s -> s), s -> s.isEmpty() ? com.mojang.datafixers.util.Either.right(s) : com.mojang.datafixers.util.Either.left(s));
    public static final Codec<ItemStack> SINGLE_ITEM_CODEC = ITEM_NON_AIR_CODEC.xmap(ItemStack::new, ItemStack::getItem);

    /** Count (var-int; 0 = empty), item id, then each patched component as id + present flag + its JSON. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::writeStack, ItemStack::readStack);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> { if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed"); writeStack(buf, stack); },
            buf -> { ItemStack s = readStack(buf); if (s.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed"); return s; });
    /**
     * Empty stacks pass both ways here, while Minecraft's list codec refuses them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> LIST_STREAM_CODEC = StreamCodec.of(
            (buf, list) -> { buf.writeVarInt(list.size()); for (ItemStack s : list) writeStack(buf, s); },
            buf -> { int n = buf.readVarInt(); List<ItemStack> out = new ArrayList<>(n); for (int i = 0; i < n; i++) out.add(readStack(buf)); return out; });

    @Nullable private final Item item;
    private int count;
    /** Differences from the item's default components: a value, or Optional.empty() for a removed default. */
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
    private ItemStack(Item item, int count, DataComponentPatch components) { this(item, count); applyComponents(components); }

    private static DataResult<ItemStack> validateStrict(ItemStack stack) {
        if (stack.getCount() > stack.getMaxStackSize()) return DataResult.error(() -> "Item stack with stack size of " + stack.getCount() + " was larger than maximum: " + stack.getMaxStackSize());
        if (stack.getCount() < 1) return DataResult.error(() -> "Item stack count must be positive: " + stack.getCount());
        return DataResult.success(stack);
    }

    // ---- item and count ----
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }
    /** Shrinks by the amount unless the entity is a creative player. */
    public void consume(int amount, @Nullable LivingEntity entity) { if (!(entity instanceof Player p && p.isCreative())) shrink(amount); }
    /**
     * Reads the item's default only, ignoring a max stack size component on the stack, which
     * Minecraft consults.
     */
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack out = copyWithCount(n);
        shrink(n);
        return out;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.patch.putAll(patch);
        return c;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack c = copy();
        c.setCount(count);
        return c;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) return EMPTY;
        ItemStack c = copy();
        setCount(0);
        return c;
    }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isInTag(tag, getItem()); }
    public Stream<TagKey<Item>> getTags() { Item i = getItem(); return BuiltInRegistries.ITEM.getTagNames().filter(t -> BuiltInRegistries.ITEM.isInTag(t, i)); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.patch.equals(b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // ---- data components ----
    @SuppressWarnings("unchecked")
    @Nullable public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Optional<?> p = patch.get(type);
        if (p != null) return (T) p.orElse(null);
        return (T) item.getDefaultComponent(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { T v = get(type); return v != null ? v : defaultValue; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @Nullable public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        T old = this.<T>getRaw(type);
        if (value == null) { remove(type); return old; }
        if (this == EMPTY) return old;
        if (Objects.equals(value, item == null ? null : item.getDefaultComponent(type))) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }

    @SuppressWarnings("unchecked")
    @Nullable private <T> T getRaw(DataComponentType<?> type) { return (T) get(type); }

    @Nullable public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (this == EMPTY) return old;
        if (item != null && item.getDefaultComponent(type) != null) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyComponents(DataComponentPatch components) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : components.entrySet()) {
            if (e.getValue().isPresent()) set((DataComponentType) e.getKey(), e.getValue().get());
            else remove(e.getKey());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentPatch getComponentsPatch() {
        if (patch.isEmpty()) return DataComponentPatch.EMPTY;
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) {
            if (e.getValue().isPresent()) b.set((DataComponentType) e.getKey(), e.getValue().get());
            else b.remove(e.getKey());
        }
        return b.build();
    }

    // ---- durability (the DAMAGE component) ----
    public boolean isDamageableItem() { return !isEmpty() && item.getMaxDamage() > 0; }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }
    /**
     * Uses only the item's max damage, ignoring the stack's component; isDamageableItem likewise
     * skips Minecraft's checks for a damage component and no unbreakable one.
     */
    public int getMaxDamage() { return isEmpty() ? 0 : item.getMaxDamage(); }

    // ---- use ----
    public InteractionResult useOn(UseOnContext context) { return isEmpty() ? InteractionResult.PASS : item.useOn(context); }

    /** NeoForge's furnace fuel time in ticks (vanilla values for the fuels the mod and its recipes may burn). */
    public int getBurnTime(@Nullable RecipeType<?> recipeType) {
        if (isEmpty()) return 0;
        Item i = getItem();
        if (i == Items.COAL || i == Items.CHARCOAL) return 1600;
        if (i == Items.COAL_BLOCK) return 16000;
        if (i == Items.LAVA_BUCKET) return 20000;
        if (i == Items.STICK) return 100;
        if (i == Items.OAK_PLANKS || is(ItemTags.PLANKS)) return 300;
        // Other fuels, logs among them, give 0 here though vanilla burns them, and the recipe type
        // is ignored.
        return 0;
    }

    /** NeoForge: what stays behind after crafting/burning this stack (the bucket of a lava bucket); EMPTY when nothing. */
    public ItemStack getCraftingRemainingItem() {
        return isEmpty() || !getItem().hasCraftingRemainingItem() ? EMPTY : new ItemStack(getItem().getCraftingRemainingItem());
    }

    // ---- names and tooltips ----
    public Component getHoverName() { return getItem().getName(this); }
    public boolean isBarVisible() { return !isEmpty() && item.isBarVisible(this); }
    public int getBarWidth() { return item.getBarWidth(this); }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The hover name ignores a custom name component, which Minecraft shows first, and no
        // enchantment, attribute or advanced-mode lines follow as in Minecraft.
        lines.add(getHoverName());
        if (!isEmpty()) item.appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }
    public Component getDisplayName() { return Component.literal("[").append(getHoverName()).append(Component.literal("]")); }

    // ---- NBT ----
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        // Ignores the registries and encodes with plain NbtOps, where Minecraft uses
        // registry-aware ops.
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    /**
     * A failure is dropped without the error log Minecraft writes.
     */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) { return CODEC.parse(NbtOps.INSTANCE, tag).result(); }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    // ---- network ----
    private static void writeStack(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) { buf.writeVarInt(0); return; }
        buf.writeVarInt(stack.getCount());
        // Written as its resource location, where Minecraft writes the numeric registry id.
        buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        DataComponentPatch.STREAM_CODEC.encode(buf, stack.getComponentsPatch());
    }

    private static ItemStack readStack(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(buf.readResourceLocation()), count);
        stack.applyComponents(DataComponentPatch.STREAM_CODEC.decode(buf));
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
