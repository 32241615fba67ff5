/*
 * Wraps an ItemStackHandler as a per-face view that only accepts items. A face whose SideConfig
 * mode is INPUT may insert into slot 0, and any other slot, mode or null face hands the stack back
 * unchanged. Slot count, contents, limits and validity pass straight through to the wrapped
 * handler.
 */
package net.talrizo.hexforged_artifices.capability;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.side.SideConfig;
import net.talrizo.hexforged_artifices.side.SideMode;

import org.jetbrains.annotations.NotNull;

public class SidedInputItemHandler implements IItemHandler {
    private final ItemStackHandler inner;
    private final SideConfig sideConfig;
    private final Direction side;

    public SidedInputItemHandler(ItemStackHandler inner, SideConfig sideConfig, Direction side) {
        this.inner = inner;
        this.sideConfig = sideConfig;
        this.side = side;
    }

    /**
     * A null side maps to NONE, so such queries can never insert. The mode is read on every call,
     * so a change to the shared SideConfig takes effect at once.
     */
    private SideMode mode() {
        return side == null ? SideMode.NONE : sideConfig.getMode(side);
    }

    @Override
    public int getSlots() { return inner.getSlots(); }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) { return inner.getStackInSlot(slot); }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        // Returning the stack untouched tells the caller nothing was accepted.
        if (mode() != SideMode.INPUT) return stack;
        if (slot != 0) return stack; // allow only slot 0
        return inner.insertItem(slot, stack, simulate);
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Block all extraction
        return ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) { return inner.getSlotLimit(slot); }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) { return inner.isItemValid(slot, stack); }
}
