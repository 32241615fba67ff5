package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.AscendedRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.RelayBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Highest relay tier: evens out mana between its links. AscendedRelayBlockEntity ticks on the server through
 * RelayBlockEntity.tick.
 */
public class AscendedRelayBlock extends AnimaNetworkBlock<AscendedRelayBlockEntity> {
    public AscendedRelayBlock(Properties properties) {
        super(properties, ModBlockEntities.ASCENDED_RELAY, RelayBlockEntity::tick);
    }
}
