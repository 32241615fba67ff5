package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;

/**
 * Abstract base class for Node block entities.
 * Nodes act as mana distribution points between the machine behind them and their connections.
 * They forward mana between connected sources and targets.
 */
public abstract class NodeBlockEntity extends AnimaNetworkBlockEntity {

    // Round-robin indices to ensure fair splitting between multiple neighbours
    private int nextSourceIndex = 0;
    private int nextTargetIndex = 0;

    /**
     * The node itself reports STORAGE priority to whatever is looking at it, whatever its
     * neighbours are.
     */
    public NodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, long transferRate) {
        super(type, pos, state, maxMana, FlowPriority.STORAGE, transferRate);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, NodeBlockEntity be) {
        // Mana only moves on the server. The client copy is updated through the shared sync.
        if (level.isClientSide) return;
        be.forwardMana(level);
        // Use shared sync from base class
        syncIfDirty(level, pos, state, be);
    }

    private void forwardMana(Level level) {
        List<IManaStorage> sources = new ArrayList<>();
        List<IManaStorage> targets = new ArrayList<>();

        // This is a snapshot taken before any transfer this tick, and every STORAGE neighbour is
        // compared against it. For example, 500 of 1000 gives 0.5. With zero capacity the fill
        // counts as 0, so any STORAGE neighbour holding mana becomes a source.
        float myFill = manaStorage.getMaxMana() > 0 ? (float) manaStorage.getMana() / manaStorage.getMaxMana() : 0;

        // 1. Identify Neighboring Machine
        Direction facing = this.getBlockState().getValue(BlockStateProperties.FACING);
        // The machine sits on the side opposite the node's facing, not in front of it.
        Direction exitDirection = facing.getOpposite();
        BlockPos machinePos = this.worldPosition.relative(exitDirection);
        BlockEntity neighborBe = level.getBlockEntity(machinePos);

        if (neighborBe instanceof IManaStorage machineStorage) {
            // A storage that is not a MachineBlockEntity is treated as plain STORAGE.
            MachineBlockEntity.FlowPriority priority = FlowPriority.STORAGE;
            if (neighborBe instanceof MachineBlockEntity mbe) priority = mbe.flowPriority;

            if (priority == FlowPriority.PRODUCER) {
                if (!machineStorage.isEmpty()) sources.add(machineStorage);
            } else if (priority == FlowPriority.CONSUMER) {
                if (!machineStorage.isFull()) targets.add(machineStorage);
            } else {
                // STORAGE: pull only if it has a surplus relative to node; push if deficit.
                float fill = machineStorage.getMaxMana() > 0 ? (float) machineStorage.getMana() / machineStorage.getMaxMana() : 0.0f;
                // Both comparisons are strict, so a neighbour at exactly the node's fill is
                // neither pulled from nor pushed to, and untilEqualFill keeps each move from passing
                // that point. This keeps storages from passing mana back and forth.
                if (fill > myFill && !machineStorage.isEmpty()) {
                    sources.add(machineStorage);
                } else if (fill < myFill && !machineStorage.isFull()) {
                    targets.add(machineStorage);
                }
            }
        }

        // 2. Identify connected storages
        for (BlockPos connPos : connections) {
            BlockEntity connBe = level.getBlockEntity(connPos);
            if (connBe instanceof IManaStorage s) {
                MachineBlockEntity.FlowPriority priority = FlowPriority.STORAGE;
                if (connBe instanceof MachineBlockEntity mbe) priority = mbe.flowPriority;

                if (priority == FlowPriority.PRODUCER) {
                    if (!s.isEmpty()) sources.add(s);
                } else if (priority == FlowPriority.CONSUMER) {
                    if (!s.isFull()) targets.add(s);
                } else {
                    float fill = s.getMaxMana() > 0 ? (float) s.getMana() / s.getMaxMana() : 0.0f;
                    if (fill > myFill && !s.isEmpty()) sources.add(s);
                    else if (fill < myFill && !s.isFull()) targets.add(s);
                }
            }
        }

        // 3. Automatically supply storage from all sources until full
        if (!sources.isEmpty() && !manaStorage.isFull()) {
            int sourceSize = sources.size();
            // The lists are rebuilt every tick, so the index is taken modulo the current size. It
            // advances before the loop, so with 3 sources the starting slot goes 1, 2, 0 on
            // successive ticks.
            nextSourceIndex = (nextSourceIndex + 1) % sourceSize;

            for (int i = 0; i < sourceSize; i++) {
                if (manaStorage.isFull()) break;
                int idx = (nextSourceIndex + i) % sourceSize;
                IManaStorage source = sources.get(idx);

                // The request is capped by free space, transferRate and untilEqualFill. It is
                // simulated on both sides first, so only the amount both the source gives and the
                // node accepts is executed.
                long canGet = source.extractMana(Math.min(Math.min(manaStorage.getFreeSpace(), transferRate), untilEqualFill(source, manaStorage)), ManaAction.SIMULATE);
                if (canGet > 0) {
                    long overflow = manaStorage.insertMana(canGet, ManaAction.SIMULATE);
                    long toMove = canGet - overflow;
                    if (toMove > 0) {
                        source.extractMana(toMove, ManaAction.EXECUTE);
                        manaStorage.insertMana(toMove, ManaAction.EXECUTE);
                    }
                }
            }
        }

        // 4. Push to targets, limited by the transfer rate and split between them
        if (manaStorage.isEmpty()) return;

        if (!targets.isEmpty()) {
            int targetSize = targets.size();
            nextTargetIndex = (nextTargetIndex + 1) % targetSize;

            long maxToSend = Math.min(transferRate, manaStorage.getMana());
            // Pushing is capped by transferRate and split evenly between targets. For example,
            // rate 100, 250 stored and 3 targets gives 33 each, and the remainder stays in the
            // node. The floor of 1 makes sure small amounts still move. Mana pulled in step 3 can
            // be pushed out in the same tick.
            long perTarget = Math.max(1, maxToSend / Math.max(1, targetSize));
            
            for (int i = 0; i < targetSize; i++) {
                if (manaStorage.isEmpty()) break;
                int idx = (nextTargetIndex + i) % targetSize;
                IManaStorage target = targets.get(idx);

                long toSend = Math.min(Math.min(perTarget, manaStorage.getMana()), untilEqualFill(manaStorage, target));
                if (toSend > 0) {
                    // insertMana returns what it could not take, so the difference is the amount
                    // the target actually accepts.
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
