package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.BasicCollectorBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Producer that harvests the bloom in front of it.
 */
public class BasicCollectorBlock extends FacingMachineBlock<BasicCollectorBlockEntity> {
    public BasicCollectorBlock(Properties properties) {
        super(properties, ModBlockEntities.BASIC_COLLECTOR, BasicCollectorBlockEntity::tick);
    }
}
