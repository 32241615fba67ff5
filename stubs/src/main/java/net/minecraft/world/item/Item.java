// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Item: properties, default components and the overridable hooks callers use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** Block to its item; filled by BlockItem so that Block.asItem() finds it. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;
    public static final int ABSOLUTE_MAX_STACK_SIZE = 99;
    public static final int MAX_BAR_WIDTH = 13;

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable private final FoodProperties food;
    @Nullable private final Item craftingRemainingItem;
    private final boolean fireResistant;
    final Map<DataComponentType<?>, Object> components;
    @Nullable private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.fireResistant = properties.fireResistant;
        this.components = new LinkedHashMap<>(properties.components);
    }

    @Override public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    @Nullable public Item getCraftingRemainingItem() { return craftingRemainingItem; }
    public boolean hasCraftingRemainingItem() { return craftingRemainingItem != null; }
    /** The default value of a component on stacks of this item (null when the item has none). */
    @SuppressWarnings("unchecked") @Nullable public <T> T getDefaultComponent(DataComponentType<T> type) { return (T) components.get(type); }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }
    /**
     * Not clamped to 0..13, unlike the game. Example: 50 damage of 100 gives round(13 - 6.5) = 7,
     * but damage above the maximum gives a negative width.
     */
    public int getBarWidth(ItemStack stack) { return Math.round(MAX_BAR_WIDTH - stack.getDamageValue() * (float) MAX_BAR_WIDTH / stack.getMaxDamage()); }
    public int getBarColor(ItemStack stack) {
        float f = Math.max(0.0F, (stack.getMaxDamage() - (float) stack.getDamageValue()) / stack.getMaxDamage());
        float h6 = f * 2.0F; // hue from red (0) to green (1/3), in sixths of the colour wheel
        int r = Math.round(255 * (h6 < 1.0F ? 1.0F : 2.0F - h6)), g = Math.round(255 * Math.min(1.0F, h6));
        return (r << 16) | (g << 8);
    }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            // An unregistered item gets "item.unregistered" here, where the game's id for that
            // case ends in "unregistered_sadface".
            descriptionId = id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }
    public String getDescriptionId() { return getOrCreateDescriptionId(); }
    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }
    @Override public String toString() { ResourceLocation id = BuiltInRegistries.ITEM.getKey(this); return id == null ? super.toString() : id.toString(); }

    public static class Properties {
        int maxStackSize = DEFAULT_MAX_STACK_SIZE;
        int maxDamage;
        @Nullable FoodProperties food;
        @Nullable Item craftingRemainingItem;
        boolean fireResistant;
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties stacksTo(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            if (size < 1 || size > ABSOLUTE_MAX_STACK_SIZE) throw new IllegalArgumentException("Stack size must be between 1 and 99");
            this.maxStackSize = size;
            return this;
        }
        public Properties durability(int maxDamage) { this.maxDamage = maxDamage; this.maxStackSize = 1; return this; }
        public Properties craftRemainder(Item item) { this.craftingRemainingItem = item; return this; }
    }

    /** Context for tooltip building: the registries and tick rate available where the tooltip is made. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
