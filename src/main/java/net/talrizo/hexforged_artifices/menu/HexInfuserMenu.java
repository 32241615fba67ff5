package net.talrizo.hexforged_artifices.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.talrizo.hexforged_artifices.blockentity.HexInfuserBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;

/**
 * Menu of the Hex Infuser. Data: [0] mana low, [1] mana high, [2] progress, [3] maxProgress.
 */
public class HexInfuserMenu extends ManaMachineMenu<HexInfuserBlockEntity> {
    // Client: the opener writes the block position into the extra buffer.
    public HexInfuserMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (HexInfuserBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server: the data is the block entity's own ContainerData, synced to the client copy above.
    public HexInfuserMenu(int containerId, Inventory playerInventory, HexInfuserBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.HEX_INFUSER.get(), containerId, blockEntity, data);

        this.addSlot(new SlotItemHandler(blockEntity.inventory, HexInfuserBlockEntity.SLOT_INPUT, 50, 24));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, HexInfuserBlockEntity.SLOT_INFUSION, 50, 46));
        this.addSlot(new SlotItemHandler(blockEntity.inventory, HexInfuserBlockEntity.SLOT_OUTPUT, 116, 35));

        addPlayerInventory(playerInventory);
    }

    public int getProgress() { return data.get(2); }

    public int getMaxProgress() { return data.get(3); }

    public float getProgressFraction() {
        return fraction(getProgress(), getMaxProgress());
    }
}
