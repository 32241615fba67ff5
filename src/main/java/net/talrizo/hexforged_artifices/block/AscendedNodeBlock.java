package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.AscendedNodeBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Highest node tier: a relay that also exchanges mana with the machine it is placed against.
 * AscendedNodeBlockEntity ticks on the server through NodeBlockEntity.tick and reads FACING every tick.
 */
public class AscendedNodeBlock extends NodeBlock<AscendedNodeBlockEntity> {
    public AscendedNodeBlock(Properties properties) {
        super(properties, ModBlockEntities.ASCENDED_NODE);
    }
}
