package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.EmpoweredVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.VesselBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Middle vessel tier: a mana store that pushes to its links. EmpoweredVesselBlockEntity ticks on the server
 * through VesselBlockEntity.tick.
 */
public class EmpoweredVesselBlock extends AnimaNetworkBlock<EmpoweredVesselBlockEntity> {
    public EmpoweredVesselBlock(Properties properties) {
        super(properties, ModBlockEntities.EMPOWERED_VESSEL, VesselBlockEntity::tick);
    }
}
