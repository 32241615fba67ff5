package net.talrizo.hexforged_artifices.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.talrizo.hexforged_artifices.blockentity.AlloyFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Alloy Furnace. Data: [0] burnTime, [1] maxBurnTime, [2] progress, [3] maxProgress.
 */
public class AlloyFurnaceMenu extends AbstractContainerMenu {
    /**
     * Number of machine slots; the player's 27 inventory and 9 hotbar slots follow them.
     */
    private static final int MACHINE_SLOTS = 5;

    public final AlloyFurnaceBlockEntity blockEntity;
    private final ContainerData data;

    // Client: the opener writes the block position into the extra buffer.
    public AlloyFurnaceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (AlloyFurnaceBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public AlloyFurnaceMenu(int containerId, Inventory playerInventory, AlloyFurnaceBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.ALLOY_FURNACE.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;

        // The three inputs, above the flame.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 0, 37, 17));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 1, 55, 17));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 2, 73, 17));
        // Fuel, below the flame.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, AlloyFurnaceBlockEntity.SLOT_FUEL, 55, 55));
        // Output, right of the arrow.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, AlloyFurnaceBlockEntity.SLOT_OUTPUT, 134, 35));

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

    public float getBurnFraction() {
        int max = data.get(1);
        return max > 0 ? Math.min(1f, (float) data.get(0) / max) : 0f;
    }

    public int getProgress() { return data.get(2); }

    public int getMaxProgress() { return data.get(3); }

    public float getProgressFraction() {
        int max = getMaxProgress();
        return max > 0 ? Math.min(1f, (float) getProgress() / max) : 0f;
    }

    /**
     * Shift-click: machine slots go to the player's inventory; player stacks go into the machine
     * slots that accept them (the output accepts nothing).
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < MACHINE_SLOTS) {
            if (!this.moveItemStackTo(stack, MACHINE_SLOTS, MACHINE_SLOTS + 36, true)) return ItemStack.EMPTY;
        } else {
            // Fuel goes to the fuel slot first; what is left (or any other item) goes to the inputs.
            boolean fueled = AlloyFurnaceBlockEntity.isFuel(stack) && this.moveItemStackTo(stack,
                    AlloyFurnaceBlockEntity.SLOT_FUEL, AlloyFurnaceBlockEntity.SLOT_FUEL + 1, false);
            if (!this.moveItemStackTo(stack, 0, MACHINE_SLOTS, false) && !fueled) return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return !blockEntity.isRemoved() && player.canInteractWithBlock(blockEntity.getBlockPos(), 4.0);
    }
}
