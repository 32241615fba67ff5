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
import net.talrizo.hexforged_artifices.blockentity.HexInfuserBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Hex Infuser. Data: [0] mana low, [1] mana high, [2] progress, [3] maxProgress.
 */
public class HexInfuserMenu extends AbstractContainerMenu {
    /**
     * Number of machine slots; the player's 27 inventory and 9 hotbar slots follow them.
     */
    private static final int MACHINE_SLOTS = 3;

    public final HexInfuserBlockEntity blockEntity;
    private final ContainerData data;

    // Client: the opener writes the block position into the extra buffer.
    public HexInfuserMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (HexInfuserBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public HexInfuserMenu(int containerId, Inventory playerInventory, HexInfuserBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.HEX_INFUSER.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;

        this.addSlot(new SlotItemHandler(blockEntity.inventory, HexInfuserBlockEntity.SLOT_INPUT, 50, 24));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, HexInfuserBlockEntity.SLOT_INFUSION, 50, 46));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, HexInfuserBlockEntity.SLOT_OUTPUT, 116, 35));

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
     * Mana arrives as its low and high 32-bit halves (indices 0 and 1); the low half is masked
     * because it can read as a negative int.
     */
    public long getMana() {
        return (data.get(0) & 0xFFFFFFFFL) | ((long) data.get(1) << 32);
    }

    /**
     * Capacity is not in the data; it is the block entity's fixed buffer.
     */
    public long getMaxMana() {
        return blockEntity.getMaxMana();
    }

    public float getManaFraction() {
        long max = getMaxMana();
        return max > 0 ? (float) getMana() / max : 0f;
    }

    public int getProgress() { return data.get(2); }

    public int getMaxProgress() { return data.get(3); }

    public float getProgressFraction() {
        int max = getMaxProgress();
        return max > 0 ? Math.min(1f, (float) getProgress() / max) : 0f;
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
