/*
 * Per-stack mana contract for items: every call takes the ItemStack holding the mana, and insert
 * and extract take a ManaAction to simulate or apply.
 */
package net.talrizo.hexforged_artifices.mana;

import net.minecraft.world.item.ItemStack;

public interface IManaItem {

    long getMana(ItemStack stack);

    long getMaxMana(ItemStack stack);

    long insertMana(ItemStack stack, long amount, ManaAction action);

    long extractMana(ItemStack stack, long amount, ManaAction action);

    default boolean isFull(ItemStack stack) {
        return  getMana(stack) >= getMaxMana(stack);
    }
    default float getFillFraction(ItemStack stack) {
        // A maximum of zero or less yields 0 instead of dividing by zero.
        if (getMaxMana(stack) <= 0) return 0.0f;
        return (float) getMana(stack) / getMaxMana(stack);
    }
}
