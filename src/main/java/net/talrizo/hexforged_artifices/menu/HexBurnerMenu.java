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
import net.talrizo.hexforged_artifices.blockentity.HexBurnerBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Hex Burner. Data: [0] burnTime, [1] maxBurnTime, [2]/[3] mana low/high,
 * [4]/[5] capacity low/high.
 */
public class HexBurnerMenu extends AbstractContainerMenu {
    /**
     * Number of machine slots; the player's 27 inventory and 9 hotbar slots follow them.
     */
    private static final int MACHINE_SLOTS = 1;

    public final HexBurnerBlockEntity blockEntity;
    private final ContainerData data;

    // Client: the opener writes the block position into the extra buffer.
    public HexBurnerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (HexBurnerBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(6));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public HexBurnerMenu(int containerId, Inventory playerInventory, HexBurnerBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.HEX_BURNER.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;

        // The fuel slot, above the flame; it takes only valid fuel.
        this.addSlot(new SlotItemHandler(blockEntity.getInventory(), 0, 79, 35));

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

    public int getBurnTime() { return data.get(0); }

    public int getMaxBurnTime() { return data.get(1); }

    public long getMana() {
        return (data.get(2) & 0xFFFFFFFFL) | ((long) data.get(3) << 32);
    }

    public long getMaxMana() {
        return (data.get(4) & 0xFFFFFFFFL) | ((long) data.get(5) << 32);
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
        if (index < MACHINE_SLOTS) {
            if (!this.moveItemStackTo(stack, MACHINE_SLOTS, MACHINE_SLOTS + 36, true)) return ItemStack.EMPTY;
        } else if (!this.moveItemStackTo(stack, 0, MACHINE_SLOTS, false)) {
            return ItemStack.EMPTY;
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
