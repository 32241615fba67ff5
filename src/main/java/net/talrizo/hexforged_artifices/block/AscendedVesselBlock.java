package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.AscendedVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.VesselBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Highest vessel tier: a mana store that pushes to its links. AscendedVesselBlockEntity ticks on the server
 * through VesselBlockEntity.tick.
 */
public class AscendedVesselBlock extends AnimaNetworkBlock<AscendedVesselBlockEntity> {
    public AscendedVesselBlock(Properties properties) {
        super(properties, ModBlockEntities.ASCENDED_VESSEL, VesselBlockEntity::tick);
    }
}
