package net.talrizo.hexforged_artifices.menu;

import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;

/**
 * Menu of a mana-powered machine. Data: [0] mana low, [1] mana high, then the machine's own.
 */
public abstract class ManaMachineMenu<T extends MachineBlockEntity> extends MachineMenu<T> {
    protected ManaMachineMenu(MenuType<?> type, int containerId, T blockEntity, ContainerData data) {
        super(type, containerId, blockEntity, data);
    }

    /**
     * Mana arrives as its low and high 32-bit halves (indices 0 and 1).
     */
    public long getMana() {
        return getLong(0);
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
}
