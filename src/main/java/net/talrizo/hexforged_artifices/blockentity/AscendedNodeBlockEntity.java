package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Highest node tier: 1600 buffer, 6 links, rate 1200. The buffer doubles from Empowered as the
 * relay buffers do, links grow by two per tier, and the rate matches the Ascended relay, as the
 * lower node tiers match their relays. Colours and ordinal come from NetworkTier.ASCENDED.
 */
public class AscendedNodeBlockEntity extends NodeBlockEntity implements INetworkTierProvider {
    public static final long MANA_BUFFER = 1600;
    public static final int MAX_CONNECTIONS = 6;
    public static final long TRANSFER_RATE = 1200;

    public AscendedNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASCENDED_NODE.get(), pos, state, MANA_BUFFER, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return NetworkTier.ASCENDED.getBeamColor();
    }

    @Override
    public int getSparkColor() {
        return NetworkTier.ASCENDED.getSparkColor();
    }

    @Override
    public int getTierOrdinal() {
        return NetworkTier.ASCENDED.getOrdinal();
    }
}
