package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.HexFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Mana-powered furnace. LIT follows the block entity's progress; the front is locked for side
 * configuration.
 */
public class HexFurnaceBlock extends LitMachineBlock<HexFurnaceBlockEntity> {
    public HexFurnaceBlock(Properties properties) {
        super(properties, ModBlockEntities.HEX_FURNACE, HexFurnaceBlockEntity::tick);
    }
}
