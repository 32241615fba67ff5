/*
 * Gives a vessel the empowered tier's figures. Capacity 50000 and rate 2500 go to the
 * VesselBlockEntity constructor, and the link cap comes from getMaxConnections. Beam colour, spark
 * colour and tier ordinal are read from NetworkTier.EMPOWERED.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class EmpoweredVesselBlockEntity extends VesselBlockEntity {
    /**
     * Five times the bound vessel's 10000 and a fifth of the ascended vessel's 250000.
     */
    public static final long MAX_MANA = 50000;
    public static final int MAX_CONNECTIONS = 6;
    public static final long TRANSFER_RATE = 2500;

    public EmpoweredVesselBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EMPOWERED_VESSEL.get(), pos, state, MAX_MANA, TRANSFER_RATE);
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
