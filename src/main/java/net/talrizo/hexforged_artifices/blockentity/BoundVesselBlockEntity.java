/*
 * Gives a vessel the bound tier's figures. Capacity 10000 and rate 500 go to the VesselBlockEntity
 * constructor, and the link cap comes from getMaxConnections. Beam colour, spark colour and tier
 * ordinal are read from NetworkTier.BOUND.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class BoundVesselBlockEntity extends VesselBlockEntity {
    public static final long MAX_MANA = 10000;
    public static final int MAX_CONNECTIONS = 4;
    /**
     * Passed to the superclass with MAX_MANA; the empowered and ascended vessels raise it to 2500
     * and 10000.
     */
    public static final long TRANSFER_RATE = 500;

    public BoundVesselBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOUND_VESSEL.get(), pos, state, MAX_MANA, TRANSFER_RATE);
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
