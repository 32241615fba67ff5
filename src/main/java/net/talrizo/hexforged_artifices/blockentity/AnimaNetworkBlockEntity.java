package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base for the Anima network blocks: vessels, relays and nodes. It is a MachineBlockEntity whose
 * tank allows both insert and extract, so peers can push into it and pull from it, plus the
 * per-tick transfer rate that each tier's tick logic is capped by. getMaxConnections is left to
 * each tier.
 */
public abstract class AnimaNetworkBlockEntity extends MachineBlockEntity {
    /**
     * Most mana moved per tick, per source pulled and per target pushed, depending on the block.
     */
    protected final long transferRate;

    public AnimaNetworkBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, FlowPriority priority, long transferRate) {
        super(type, pos, state, maxMana, priority);
        this.transferRate = transferRate;
    }

    public long getTransferRate() {
        return transferRate;
    }
}
