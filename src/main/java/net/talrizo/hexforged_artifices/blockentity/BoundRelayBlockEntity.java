/*
 * Gives a relay the bound tier's figures. Buffer 200 and rate 100 go to the RelayBlockEntity
 * constructor, and the link cap comes from getMaxConnections. Beam colour, spark colour and tier
 * ordinal are read from NetworkTier.BOUND.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class BoundRelayBlockEntity extends RelayBlockEntity {
    public static final long MANA_BUFFER = 200;
    /**
     * Read only through getMaxConnections; the superclass constructor receives just the buffer and
     * rate.
     */
    public static final int MAX_CONNECTIONS = 3;
    public static final long TRANSFER_RATE = 100;

    public BoundRelayBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOUND_RELAY.get(), pos, state, MANA_BUFFER, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return INetworkTierProvider.NetworkTier.BOUND.getBeamColor();
    }

    @Override
    public int getSparkColor() {
        return INetworkTierProvider.NetworkTier.BOUND.getSparkColor();
    }

    @Override
    public int getTierOrdinal() {
        return INetworkTierProvider.NetworkTier.BOUND.getOrdinal();
    }
}
