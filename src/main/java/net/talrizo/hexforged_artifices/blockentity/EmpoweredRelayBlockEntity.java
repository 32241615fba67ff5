/*
 * Gives a relay the empowered tier's figures. Buffer 400 and rate 500 go to the RelayBlockEntity
 * constructor, and the link cap comes from getMaxConnections. Beam colour, spark colour and tier
 * ordinal are read from NetworkTier.EMPOWERED.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class EmpoweredRelayBlockEntity extends RelayBlockEntity {
    public static final long MANA_BUFFER = 400;
    /**
     * Read only through getMaxConnections; it sits between the bound relay's 3 and the ascended
     * relay's 8.
     */
    public static final int MAX_CONNECTIONS = 5;
    public static final long TRANSFER_RATE = 500;

    public EmpoweredRelayBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EMPOWERED_RELAY.get(), pos, state, MANA_BUFFER, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return INetworkTierProvider.NetworkTier.EMPOWERED.getBeamColor();
    }

    @Override
    public int getSparkColor() {
        return INetworkTierProvider.NetworkTier.EMPOWERED.getSparkColor();
    }

    @Override
    public int getTierOrdinal() {
        return INetworkTierProvider.NetworkTier.EMPOWERED.getOrdinal();
    }
}
