/*
 * Gives a relay the ascended tier's figures. The 800 buffer and 1200 rate go to the
 * RelayBlockEntity constructor, and the link cap is answered from getMaxConnections. The beam
 * colour, spark colour and tier ordinal are all read from NetworkTier.ASCENDED.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class AscendedRelayBlockEntity extends RelayBlockEntity {
    public static final long MANA_BUFFER = 800;
    /**
     * Not passed to the superclass constructor; it reaches the shared code only through
     * getMaxConnections.
     */
    public static final int MAX_CONNECTIONS = 8;
    public static final long TRANSFER_RATE = 1200;

    public AscendedRelayBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASCENDED_RELAY.get(), pos, state, MANA_BUFFER, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return INetworkTierProvider.NetworkTier.ASCENDED.getBeamColor();
    }

    @Override
    public int getSparkColor() {
        return INetworkTierProvider.NetworkTier.ASCENDED.getSparkColor();
    }

    @Override
    public int getTierOrdinal() {
        return INetworkTierProvider.NetworkTier.ASCENDED.getOrdinal();
    }
}
