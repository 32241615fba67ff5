// Stand-in for NeoForge's net.neoforged.neoforge.items.SlotItemHandler: a menu slot backed by an IItemHandler slot.
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int handlerSlot;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.handlerSlot = index;
    }

    public boolean mayPlace(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return itemHandler.isItemValid(handlerSlot, stack);
    }

    public ItemStack getItem() { return itemHandler.getStackInSlot(handlerSlot); }

    public boolean hasItem() { return !getItem().isEmpty(); }

    public void set(ItemStack stack) {
        // Handlers that are not IItemHandlerModifiable are emptied with extractItem and refilled
        // with insertItem in this stub, so slot rules may store less; NeoForge casts to
        // IItemHandlerModifiable and fails with ClassCastException instead.
        if (itemHandler instanceof IItemHandlerModifiable modifiable) modifiable.setStackInSlot(handlerSlot, stack);
        else {
            itemHandler.extractItem(handlerSlot, Integer.MAX_VALUE, false);
            if (!stack.isEmpty()) itemHandler.insertItem(handlerSlot, stack, false);
        }
        setChanged();
    }

    public int getMaxStackSize() { return itemHandler.getSlotLimit(handlerSlot); }

    public int getMaxStackSize(ItemStack stack) {
        ItemStack maxAdd = stack.copyWithCount(stack.getMaxStackSize());
        ItemStack current = itemHandler.getStackInSlot(handlerSlot);
        if (itemHandler instanceof IItemHandlerModifiable modifiable) {
            modifiable.setStackInSlot(handlerSlot, ItemStack.EMPTY);
            ItemStack remainder = modifiable.insertItem(handlerSlot, maxAdd, true);
            modifiable.setStackInSlot(handlerSlot, current);
            return maxAdd.getCount() - remainder.getCount();
        }
        ItemStack remainder = itemHandler.insertItem(handlerSlot, maxAdd, true);
        return current.getCount() + maxAdd.getCount() - remainder.getCount();
    }

    public boolean mayPickup(Player player) { return !itemHandler.extractItem(handlerSlot, 1, true).isEmpty(); }

    public ItemStack remove(int amount) { return itemHandler.extractItem(handlerSlot, amount, false); }
}
