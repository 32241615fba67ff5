package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.EmpoweredNodeBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Middle node tier: a relay that also exchanges mana with the machine it is placed against.
 * EmpoweredNodeBlockEntity ticks on the server through NodeBlockEntity.tick and reads FACING every tick.
 */
public class EmpoweredNodeBlock extends NodeBlock<EmpoweredNodeBlockEntity> {
    public EmpoweredNodeBlock(Properties properties) {
        super(properties, ModBlockEntities.EMPOWERED_NODE);
    }
}
