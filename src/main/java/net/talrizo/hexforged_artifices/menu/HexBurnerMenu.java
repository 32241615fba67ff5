package net.talrizo.hexforged_artifices.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.talrizo.hexforged_artifices.blockentity.HexBurnerBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Hex Burner. Data: [0] burnTime, [1] maxBurnTime, [2]/[3] mana low/high,
 * [4]/[5] capacity low/high.
 */
public class HexBurnerMenu extends MachineMenu<HexBurnerBlockEntity> {
    // Client: the opener writes the block position into the extra buffer.
    public HexBurnerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (HexBurnerBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(6));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public HexBurnerMenu(int containerId, Inventory playerInventory, HexBurnerBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.HEX_BURNER.get(), containerId, blockEntity, data);

        // The fuel slot, above the flame; it takes only valid fuel.
        this.addSlot(new SlotItemHandler(blockEntity.getInventory(), 0, 79, 35));

        addPlayerInventory(playerInventory);
    }

    public int getBurnTime() { return data.get(0); }

    public int getMaxBurnTime() { return data.get(1); }

    public long getMana() {
        return getLong(2);
    }

    public long getMaxMana() {
        return getLong(4);
    }
}
