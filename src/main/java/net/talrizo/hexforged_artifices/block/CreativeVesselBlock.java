package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.CreativeVesselBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Endless vessel. Its ticker is CreativeVesselBlockEntity.tick, which refills the store before the
 * normal vessel push runs.
 */
public class CreativeVesselBlock extends AnimaNetworkBlock<CreativeVesselBlockEntity> {
    public CreativeVesselBlock(Properties properties) {
        super(properties, ModBlockEntities.CREATIVE_VESSEL, CreativeVesselBlockEntity::tick);
    }
}
