package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.HexBurnerBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Fuel-burning mana generator. LIT while a fuel item burns; mana also leaves through the back,
 * the side opposite FACING.
 */
public class HexBurnerBlock extends LitMachineBlock<HexBurnerBlockEntity> {
    public HexBurnerBlock(Properties properties) {
        super(properties, ModBlockEntities.HEX_BURNER, HexBurnerBlockEntity::tick);
    }
}
