package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.mana.IManaStorage;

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

    /**
     * The most that can move from one STORAGE peer to another before their fills meet, so two
     * peers a little apart settle instead of trading a whole transfer back and forth each tick.
     * For example, 510 and 500 of 1000 each gives 5. Producers and consumers set no limit.
     */
    protected static long untilEqualFill(IManaStorage from, IManaStorage to) {
        if (from instanceof MachineBlockEntity m && m.flowPriority != FlowPriority.STORAGE
                || to instanceof MachineBlockEntity t && t.flowPriority != FlowPriority.STORAGE) return Long.MAX_VALUE;
        // In doubles, as the creative vessel's capacity times any amount overflows a long.
        double moved = ((double) from.getMana() * to.getMaxMana() - (double) to.getMana() * from.getMaxMana())
                / ((double) from.getMaxMana() + to.getMaxMana());
        return Math.max(0L, (long) moved);
    }
}
