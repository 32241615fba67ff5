package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;

/**
 * Relay.
 * Stores energy and actively equalizes with neighbors based on fill percentage.
 */
public abstract class RelayBlockEntity extends AnimaNetworkBlockEntity implements INetworkTierProvider {

    // Round-robin indices to ensure fair splitting between multiple neighbours
    private int nextSourceIndex = 0;
    private int nextTargetIndex = 0;

    public RelayBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, long transferRate) {
        super(type, pos, state, maxMana, FlowPriority.STORAGE, transferRate);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RelayBlockEntity be) {
        if (level.isClientSide) return;
        be.forwardMana(level);
        // Use shared sync from base class
        syncIfDirty(level, pos, state, be);
    }

    private void forwardMana(Level level) {
        List<IManaStorage> sources = new ArrayList<>();
        List<IManaStorage> targets = new ArrayList<>();

        // This snapshot of the relay's fill is taken before any transfer and is used to sort every
        // STORAGE neighbour. Zero capacity counts as 0.
        float myFill = manaStorage.getMaxMana() > 0 ? (float) manaStorage.getMana() / manaStorage.getMaxMana() : 0;

        // 1. Identify connected storages
        for (BlockPos connPos : connections) {
            BlockEntity connBe = level.getBlockEntity(connPos);
            if (connBe instanceof IManaStorage s) {
                MachineBlockEntity.FlowPriority priority = FlowPriority.STORAGE;
                // A storage that is not a MachineBlockEntity is balanced as STORAGE.
                if (connBe instanceof MachineBlockEntity mbe) priority = mbe.flowPriority;

                if (priority == FlowPriority.PRODUCER) {
                    if (!s.isEmpty()) sources.add(s);
                } else if (priority == FlowPriority.CONSUMER) {
                    if (!s.isFull()) targets.add(s);
                } else {
                    // STORAGE: pull only if it has a surplus relative to relay; push if deficit.
                    float fill = s.getMaxMana() > 0 ? (float) s.getMana() / s.getMaxMana() : 0.0f;
                    // Strict comparisons leave neighbours at equal fill alone, and untilEqualFill
                    // keeps each move from passing that point, which stops the relay and a peer
                    // from trading mana back and forth.
                    if (fill > myFill && !s.isEmpty()) sources.add(s);
                    else if (fill < myFill && !s.isFull()) targets.add(s);
                }
            }
        }

        // 2. Automatically supply storage from all sources until full
        if (!sources.isEmpty() && !manaStorage.isFull()) {
            int sourceSize = sources.size();
            // The starting source rotates each tick, modulo the freshly built list size, so no
            // single source is always drained first.
            nextSourceIndex = (nextSourceIndex + 1) % sourceSize;

            for (int i = 0; i < sourceSize; i++) {
                if (manaStorage.isFull()) break;
                int idx = (nextSourceIndex + i) % sourceSize;
                IManaStorage source = sources.get(idx);

                // Only pull what we can store
                long canGet = source.extractMana(Math.min(Math.min(manaStorage.getFreeSpace(), transferRate), untilEqualFill(source, manaStorage)), ManaAction.SIMULATE);
                if (canGet > 0) {
                    // The insert is simulated before extracting, so the source only loses what the
                    // relay can actually hold.
                    long overflow = manaStorage.insertMana(canGet, ManaAction.SIMULATE);
                    long toMove = canGet - overflow;
                    if (toMove > 0) {
                        source.extractMana(toMove, ManaAction.EXECUTE);
                        manaStorage.insertMana(toMove, ManaAction.EXECUTE);
                    }
                }
            }
        }

        // 3. Push to targets, limited by the transfer rate and split between them
        if (manaStorage.isEmpty()) return;

        if (!targets.isEmpty()) {
            int targetSize = targets.size();
            nextTargetIndex = (nextTargetIndex + 1) % targetSize;

            long maxToSend = Math.min(transferRate, manaStorage.getMana());
            // The rate is split evenly. For example, rate 90 and 3 targets gives 30 each. The
            // floor of 1 keeps small amounts moving when the split would round down to 0.
            long perTarget = Math.max(1, maxToSend / Math.max(1, targetSize));
            
            for (int i = 0; i < targetSize; i++) {
                if (manaStorage.isEmpty()) break;
                int idx = (nextTargetIndex + i) % targetSize;
                IManaStorage target = targets.get(idx);

                long toSend = Math.min(Math.min(perTarget, manaStorage.getMana()), untilEqualFill(manaStorage, target));
                if (toSend > 0) {
                    // insertMana returns the part that was refused, so this is the amount the
                    // target will take.
                    long accepted = toSend - target.insertMana(toSend, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        target.insertMana(accepted, ManaAction.EXECUTE);
                        manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                    }
                }
            }
        }
    }
}
