package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.HexInfuserBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Mana-powered infuser. LIT is set by the block entity while it infuses.
 */
public class HexInfuserBlock extends LitMachineBlock<HexInfuserBlockEntity> {
    public HexInfuserBlock(Properties properties) {
        super(properties, ModBlockEntities.HEX_INFUSER, HexInfuserBlockEntity::tick);
    }
}
