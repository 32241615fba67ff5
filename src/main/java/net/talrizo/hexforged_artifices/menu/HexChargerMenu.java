package net.talrizo.hexforged_artifices.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.talrizo.hexforged_artifices.blockentity.HexChargerBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Hex Charger. Data: [0] mana low, [1] mana high.
 */
public class HexChargerMenu extends ManaMachineMenu<HexChargerBlockEntity> {
    // Client: the opener writes the block position into the extra buffer.
    public HexChargerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (HexChargerBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public HexChargerMenu(int containerId, Inventory playerInventory, HexChargerBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.HEX_CHARGER.get(), containerId, blockEntity, data);

        // Slot 0: the mana item being charged (one at a time).
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 0, 56, 35));
        // Slot 1: the charged item.
        this.addSlot(new SlotItemHandler(blockEntity.inventory, 1, 104, 35));

        addPlayerInventory(playerInventory);
    }
}
