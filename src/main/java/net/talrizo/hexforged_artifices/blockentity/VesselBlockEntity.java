/*
 * Pushes stored mana out along this vessel's connections on each server tick and never pulls any
 * in. A pass runs only if hasDownstreamNeed reports a need for at least one connection. Two
 * round-robin passes over the same connection list follow: the first feeds CONSUMER machines, the
 * second tops up STORAGE neighbours whose fill is below the vessel's. The start offsets are
 * fields, so they persist between ticks and the neighbour served first rotates, before the base
 * class syncs any change.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;

/**
 * Base Vessel: Distributes mana to neighbors automatically based on priority.
 */
public abstract class VesselBlockEntity extends AnimaNetworkBlockEntity implements INetworkTierProvider {

    // Indices for round-robin fairness between neighbours
    private int nextConsumerIndex = 0;
    private int nextStorageIndex = 0;

    public VesselBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, long transferRate) {
        super(type, pos, state, maxMana, FlowPriority.STORAGE, transferRate);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, VesselBlockEntity be) {
        // Mana moves only on the server, so clients never change their own copy.
        if (level.isClientSide) return;

        be.pushManaToConnections(level);
        // Use shared sync from base class
        syncIfDirty(level, pos, state, be);
    }

    private void pushManaToConnections(Level level) {
        // An empty vessel or one with no connections has nothing to do, and this also keeps the
        // modulo by size below from ever dividing by zero.
        if (manaStorage.isEmpty() || connections.isEmpty()) return;

        boolean needsFlow = false;
        for (BlockPos targetPos : connections) {
            // Each connection is checked with its own new empty set, and the loop stops at the
            // first connection that needs mana.
            if (hasDownstreamNeed(level, targetPos, new HashSet<>())) {
                needsFlow = true;
                break;
            }
        }
        if (!needsFlow) return;

        // First pass: CONSUMERS (priority) with round-robin
        int size = connections.size();
        // The offset advances before the loop, so with three connections it goes from 0 to 1 and
        // serves them in the order 1, 2, 0, then 2, 0, 1 on the next tick; the modulo keeps it in
        // range if the list shrinks.
        nextConsumerIndex = (nextConsumerIndex + 1) % size;
        for (int i = 0; i < size; i++) {
            if (manaStorage.isEmpty()) break;
            int idx = (nextConsumerIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);
            if (target instanceof IManaStorage t) {
                if (!t.canInsert() || t.isFull()) continue;

                FlowPriority priority = FlowPriority.STORAGE;
                if (target instanceof MachineBlockEntity mbe) {
                    priority = mbe.flowPriority;
                }

                if (priority == FlowPriority.CONSUMER) {
                    // Each consumer may receive up to transferRate, so one tick can send as much
                    // as transferRate times the number of consumers.
                    long toSend = Math.min(transferRate, manaStorage.getMana());
                    // insertMana returns what would not fit, so simulating first means only the
                    // accepted amount is taken out of the vessel.
                    long accepted = toSend - t.insertMana(toSend, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        t.insertMana(accepted, ManaAction.EXECUTE);
                        manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                    }
                }
            }
        }

        // Second pass: STORAGE balancing
        nextStorageIndex = (nextStorageIndex + 1) % size;
        for (int i = 0; i < size; i++) {
            if (manaStorage.isEmpty()) break;
            int idx = (nextStorageIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);
            if (target instanceof IManaStorage t) {
                if (!t.canInsert() || t.isFull()) continue;

                FlowPriority priority = FlowPriority.STORAGE;
                long targetMana = t.getMana();
                long targetMax = t.getMaxMana();

                if (target instanceof MachineBlockEntity mbe) {
                    priority = mbe.flowPriority;
                    targetMana = mbe.getMana();
                    targetMax = mbe.getMaxMana();
                }

                if (priority == FlowPriority.STORAGE) {
                    float myFill = (float) manaStorage.getMana() / manaStorage.getMaxMana();
                    float targetFill = (targetMax > 0) ? (float) targetMana / targetMax : 0;
                    // Targets at equal or higher fill are skipped, so mana only moves toward the
                    // emptier side.
                    if (targetFill >= myFill) continue;

                    // No more than brings the two fills level, so linked vessels settle.
                    long toSend = Math.min(Math.min(transferRate, manaStorage.getMana()), untilEqualFill(manaStorage, t));
                    long accepted = toSend - t.insertMana(toSend, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        t.insertMana(accepted, ManaAction.EXECUTE);
                        manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                    }
                }
            }
        }
    }
}
