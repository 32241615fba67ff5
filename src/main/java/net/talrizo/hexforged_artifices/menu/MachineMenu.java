package net.talrizo.hexforged_artifices.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;

/**
 * Base of the machine menus. A subclass adds its machine slots and then calls addPlayerInventory,
 * so the machine slots come first and the player's 27 inventory and 9 hotbar slots follow them.
 */
public abstract class MachineMenu<T extends MachineBlockEntity> extends AbstractContainerMenu {
    public final T blockEntity;
    protected final ContainerData data;

    /**
     * Number of machine slots, counted when the player's slots are added.
     */
    private int machineSlots;

    protected MachineMenu(MenuType<?> type, int containerId, T blockEntity, ContainerData data) {
        super(type, containerId);
        this.blockEntity = blockEntity;
        this.data = data;
    }

    /**
     * Adds the player's inventory and hotbar after the machine slots, then the data slots.
     */
    protected void addPlayerInventory(Inventory playerInventory) {
        this.machineSlots = this.slots.size();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        this.addDataSlots(data);
    }

    /**
     * A long sent as its low and high 32-bit halves (indices lowIndex and lowIndex + 1); the low
     * half is masked because it can read as a negative int.
     */
    protected long getLong(int lowIndex) {
        return (data.get(lowIndex) & 0xFFFFFFFFL) | ((long) data.get(lowIndex + 1) << 32);
    }

    /**
     * value / max, at most 1, or 0 when max is not positive.
     */
    protected static float fraction(int value, int max) {
        return max > 0 ? Math.min(1f, (float) value / max) : 0f;
    }

    /**
     * Shift-click: machine slots go to the player's inventory; player stacks go into the machine
     * slots that accept them (outputs accept nothing).
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < machineSlots) {
            if (!this.moveItemStackTo(stack, machineSlots, machineSlots + 36, true)) return ItemStack.EMPTY;
        } else if (!moveToMachine(stack)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        return original;
    }

    /**
     * Moves a shift-clicked player stack into the machine slots; false when none of it moved.
     */
    protected boolean moveToMachine(ItemStack stack) {
        return this.moveItemStackTo(stack, 0, machineSlots, false);
    }

    @Override
    public boolean stillValid(Player player) {
        return !blockEntity.isRemoved() && player.canInteractWithBlock(blockEntity.getBlockPos(), 4.0);
    }
}
