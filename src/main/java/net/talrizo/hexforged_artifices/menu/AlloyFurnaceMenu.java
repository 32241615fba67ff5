package net.talrizo.hexforged_artifices.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.talrizo.hexforged_artifices.blockentity.AlloyFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Alloy Furnace. Data: [0] burnTime, [1] maxBurnTime, [2] progress, [3] maxProgress.
 */
public class AlloyFurnaceMenu extends MachineMenu<AlloyFurnaceBlockEntity> {
    // Client: the opener writes the block position into the extra buffer.
    public AlloyFurnaceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (AlloyFurnaceBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public AlloyFurnaceMenu(int containerId, Inventory playerInventory, AlloyFurnaceBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.ALLOY_FURNACE.get(), containerId, blockEntity, data);

        // The three inputs, above the flame.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 0, 37, 17));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 1, 55, 17));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 2, 73, 17));
        // Fuel, below the flame.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, AlloyFurnaceBlockEntity.SLOT_FUEL, 55, 55));
        // Output, right of the arrow.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, AlloyFurnaceBlockEntity.SLOT_OUTPUT, 134, 35));

        addPlayerInventory(playerInventory);
    }

    public float getBurnFraction() {
        return fraction(data.get(0), data.get(1));
    }

    public int getProgress() { return data.get(2); }

    public int getMaxProgress() { return data.get(3); }

    public float getProgressFraction() {
        return fraction(getProgress(), getMaxProgress());
    }

    /**
     * Shift-click into the machine: the output accepts nothing.
     */
    @Override
    protected boolean moveToMachine(ItemStack stack) {
        // Fuel goes to the fuel slot first; what is left (or any other item) goes to the inputs.
        boolean fueled = AlloyFurnaceBlockEntity.isFuel(stack) && this.moveItemStackTo(stack,
                AlloyFurnaceBlockEntity.SLOT_FUEL, AlloyFurnaceBlockEntity.SLOT_FUEL + 1, false);
        return super.moveToMachine(stack) || fueled;
    }
}
