/*
 * Gives a node the empowered tier's figures. Buffer 800 and rate 500 go to the NodeBlockEntity
 * constructor, and the link cap of 4 comes from getMaxConnections. Colours and tier ordinal come
 * from NetworkTier.EMPOWERED.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * As an INetworkTierProvider, the class can name the nested NetworkTier enum without
 * qualification.
 */
public class EmpoweredNodeBlockEntity extends NodeBlockEntity implements INetworkTierProvider {
    public static final long MANA_BUFFER = 800;
    public static final int MAX_CONNECTIONS = 4;
    public static final long TRANSFER_RATE = 500;

    public EmpoweredNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EMPOWERED_NODE.get(), pos, state, MANA_BUFFER, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return NetworkTier.EMPOWERED.getBeamColor();
    }

    @Override
    public int getSparkColor() {
        return NetworkTier.EMPOWERED.getSparkColor();
    }

    @Override
    public int getTierOrdinal() {
        return NetworkTier.EMPOWERED.getOrdinal();
    }
}
