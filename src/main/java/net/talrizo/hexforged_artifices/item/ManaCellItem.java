/*
 * Base for items that keep their mana in the ITEM_MANA data component, with a fixed capacity set
 * by each subclass. Insert and extract honour a simulate-or-execute action and write the component
 * only when executing; the tooltip and durability bar read the same stored amount.
 */
package net.talrizo.hexforged_artifices.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.talrizo.hexforged_artifices.mana.IManaItem;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.registry.ModDataComponents;

public abstract class ManaCellItem extends Item implements IManaItem {
    private final long maxMana;

    public ManaCellItem(Properties properties, long maxMana) {
        super(properties);
        this.maxMana = maxMana;
    }

    /**
     * Scales by steps of 1000 to k, M, G or T, with one decimal unless the scaled value is whole:
     * 999 gives 999, 1500 gives 1.5k, 2000 gives 2k. Rounding comes after the whole-number test,
     * so 999999 prints as 1000.0k.
     */
    public static String formatManaValue(long value) {
        if (value < 1000L) return String.valueOf(value);
        if (value < 1000000L) {
            double k = value / 1000.0;
            return k % 1 == 0 ? String.format("%.0fk", k) : String.format("%.1fk", k);
        }
        if (value < 1000000000L) {
            double m = value / 1000000.0;
            return m % 1 == 0 ? String.format("%.0fM", m) : String.format("%.1fM", m);
        }
        if (value < 1000000000000L) {
            double g = value / 1000000000.0;
            return g % 1 == 0 ? String.format("%.0fG", g) : String.format("%.1fG", g);
        }
        double t = value / 1000000000000.0;
        return t % 1 == 0 ? String.format("%.0fT", t) : String.format("%.1fT", t);
    }

    @Override
    public long getMana(ItemStack stack) {
        Long val = stack.get(ModDataComponents.ITEM_MANA.get());
        // An unset component reads as an empty cell.
        return val != null ? val : 0;
    }

    @Override
    public long getMaxMana(ItemStack stack) {
        return maxMana;
    }

    @Override
    public long insertMana(ItemStack stack, long amount, ManaAction action) {
        // Returns the part that did not fit; non-positive requests come back unchanged. With
        // capacity 5000 and 4800 stored, inserting 500 accepts 200 and returns 300.
        if (amount <= 0) return amount;
        long current = getMana(stack);
        long accepted = Math.min(amount, maxMana - current);
        if (action.isExecute() && accepted > 0) {
            stack.set(ModDataComponents.ITEM_MANA.get(), current + accepted);
        }
        return amount - accepted;
    }

    @Override
    public long extractMana(ItemStack stack, long amount, ManaAction action) {
        // Returns the amount taken, capped by what is stored; a simulated call returns the same
        // figure without writing.
        if (amount <= 0) return 0;
        long current = getMana(stack);
        long extracted = Math.min(amount, current);
        if (action.isExecute() && extracted > 0) {
            stack.set(ModDataComponents.ITEM_MANA.get(), current - extracted);
        }
        return extracted;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        super.appendHoverText(stack, context, lines, flag);
        String currentFormatted = formatManaValue(getMana(stack));
        String maxFormatted = formatManaValue(getMaxMana(stack));
        lines.add(Component.translatable("item.hexforged_artifices.bound_cell.mana", currentFormatted, maxFormatted).withStyle(ChatFormatting.AQUA));
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return getMana(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Fill fraction of MAX_BAR_WIDTH, rounded: 2500 of 5000 gives 0.5 * 13 = 6.5, which rounds
        // to 7.
        float fraction = (float) getMana(stack) / maxMana;
        return Math.round(fraction * MAX_BAR_WIDTH);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x4444FF;
    }
}
