package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.BoundNodeBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Lowest node tier: a relay that also exchanges mana with the machine it is placed against.
 * BoundNodeBlockEntity ticks on the server through NodeBlockEntity.tick and reads FACING every tick.
 */
public class BoundNodeBlock extends NodeBlock<BoundNodeBlockEntity> {
    public BoundNodeBlock(Properties properties) {
        super(properties, ModBlockEntities.BOUND_NODE);
    }
}
