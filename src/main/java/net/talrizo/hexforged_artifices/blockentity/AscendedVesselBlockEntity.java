/*
 * Gives a vessel the ascended tier's figures. Capacity 250000 and rate 10000 go to the
 * VesselBlockEntity constructor, and the link cap comes from getMaxConnections. Beam colour, spark
 * colour and tier ordinal are read from NetworkTier.ASCENDED.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class AscendedVesselBlockEntity extends VesselBlockEntity {
    /**
     * Five times the empowered vessel's 50000, which is itself five times the bound vessel's
     * 10000.
     */
    public static final long MAX_MANA = 250000;
    public static final int MAX_CONNECTIONS = 10;
    public static final long TRANSFER_RATE = 10000;

    public AscendedVesselBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASCENDED_VESSEL.get(), pos, state, MAX_MANA, TRANSFER_RATE);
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
