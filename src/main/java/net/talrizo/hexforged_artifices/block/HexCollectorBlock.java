/*
 * Facing producer block: it gets FACING from FacingMachineBlock, and HexCollectorBlockEntity.tick
 * does its harvesting work as the ticker.
 */
package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.HexCollectorBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Producer that harvests the blooms around it.
 */
public class HexCollectorBlock extends FacingMachineBlock<HexCollectorBlockEntity> {
    public HexCollectorBlock(Properties properties) {
        super(properties, ModBlockEntities.HEX_COLLECTOR, HexCollectorBlockEntity::tick);
    }
}
