package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.BoundRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.RelayBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Lowest relay tier: evens out mana between its links. BoundRelayBlockEntity ticks on the server through
 * RelayBlockEntity.tick.
 */
public class BoundRelayBlock extends AnimaNetworkBlock<BoundRelayBlockEntity> {
    public BoundRelayBlock(Properties properties) {
        super(properties, ModBlockEntities.BOUND_RELAY, RelayBlockEntity::tick);
    }
}
