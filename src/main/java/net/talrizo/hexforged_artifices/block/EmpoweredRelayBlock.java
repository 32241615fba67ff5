package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.EmpoweredRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.RelayBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Middle relay tier: evens out mana between its links. EmpoweredRelayBlockEntity ticks on the server through
 * RelayBlockEntity.tick.
 */
public class EmpoweredRelayBlock extends AnimaNetworkBlock<EmpoweredRelayBlockEntity> {
    public EmpoweredRelayBlock(Properties properties) {
        super(properties, ModBlockEntities.EMPOWERED_RELAY, RelayBlockEntity::tick);
    }
}
