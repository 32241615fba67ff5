package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.HexPressBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Mana-powered press. LIT is set by the block entity while a press is underway.
 */
public class HexPressBlock extends LitMachineBlock<HexPressBlockEntity> {
    public HexPressBlock(Properties properties) {
        super(properties, ModBlockEntities.HEX_PRESS, HexPressBlockEntity::tick);
    }
}
