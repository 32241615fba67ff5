package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.BoundVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.VesselBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Lowest vessel tier: a mana store that pushes to its links. BoundVesselBlockEntity ticks on the server
 * through VesselBlockEntity.tick.
 */
public class BoundVesselBlock extends AnimaNetworkBlock<BoundVesselBlockEntity> {
    public BoundVesselBlock(Properties properties) {
        super(properties, ModBlockEntities.BOUND_VESSEL, VesselBlockEntity::tick);
    }
}
