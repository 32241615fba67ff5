package net.talrizo.hexforged_artifices.capability;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.side.SideConfig;
import net.talrizo.hexforged_artifices.side.SideMode;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the same slots as the inner handler. The last slot is the output: INPUT faces insert into
 * the slots before it, and OUTPUT faces extract only from it, so a single face can either feed or
 * drain but never both.
 */
public class SidedItemHandler implements IItemHandler {
    private final ItemStackHandler inner;
    private final SideConfig sideConfig;
    private final Direction side;

    public SidedItemHandler(ItemStackHandler inner, SideConfig sideConfig, Direction side) {
        this.inner = inner;
        this.sideConfig = sideConfig;
        this.side = side;
    }

    private SideMode mode() {
        // A null side maps to NONE, which blocks both insertion and extraction.
        return side == null ? SideMode.NONE : sideConfig.getMode(side);
    }

    @Override
    public int getSlots() { return inner.getSlots(); }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) { return inner.getStackInSlot(slot); }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        if (mode() != SideMode.INPUT) return stack;
        if (slot >= inner.getSlots() - 1) return stack;
        return inner.insertItem(slot, stack, simulate);
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        // EMPTY means nothing was taken, and the inner stack is left untouched.
        if (mode() != SideMode.OUTPUT) return ItemStack.EMPTY;
        if (slot != inner.getSlots() - 1) return ItemStack.EMPTY; // only the output can be extracted
        return inner.extractItem(slot, amount, simulate);
    }

    /**
     * The slot limit and validity checks are passed through unfiltered, so they can accept a slot
     * that insertItem still refuses.
     */
    @Override
    public int getSlotLimit(int slot) { return inner.getSlotLimit(slot); }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) { return inner.isItemValid(slot, stack); }
}
