package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.HexResonatorBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Producer that resonates with the crystal clusters around it.
 */
public class HexResonatorBlock extends FacingMachineBlock<HexResonatorBlockEntity> {
    public HexResonatorBlock(Properties properties) {
        super(properties, ModBlockEntities.HEX_RESONATOR, HexResonatorBlockEntity::tick);
    }
}
