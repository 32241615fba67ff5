/*
 * Gives a node the bound tier's figures. Buffer 500 and rate 100 go to the NodeBlockEntity
 * constructor, and the link cap of 2 comes from getMaxConnections. Colours and tier ordinal come
 * from NetworkTier.BOUND.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Implementing INetworkTierProvider puts its nested NetworkTier enum in scope, so the getters name
 * it without the interface prefix.
 */
public class BoundNodeBlockEntity extends NodeBlockEntity implements INetworkTierProvider {
    public static final long MANA_BUFFER = 500;
    public static final int MAX_CONNECTIONS = 2;
    public static final long TRANSFER_RATE = 100;

    public BoundNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOUND_NODE.get(), pos, state, MANA_BUFFER, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return NetworkTier.BOUND.getBeamColor();
    }

    @Override
    public int getSparkColor() {
        return NetworkTier.BOUND.getSparkColor();
    }

    @Override
    public int getTierOrdinal() {
        return NetworkTier.BOUND.getOrdinal();
    }
}
