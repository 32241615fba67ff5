/*
 * Turns nearby cluster blocks into mana and spreads it out. Every SCAN_INTERVAL ticks it scans the
 * 5×5×5 cube around itself and splits each cluster's raw output among the resonators near that
 * cluster. It adds up the best MAX_CLUSTERS shares and spreads that sum over the interval as a
 * per-tick rate. Each server tick, that rate goes straight to connected storages, consumers first,
 * and leftovers are kept in the inherited buffer. The buffer is then drained into non-consumer
 * connections and into the storage behind the block, with rotating start indices so connections
 * take turns being served first.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.util.ResonatorValues;

import org.joml.Vector3f;

public class HexResonatorBlockEntity extends MachineBlockEntity {

    /**
     * Buffer capacity handed to the superclass constructor; production that connections refuse is
     * stored here up to this amount.
     */
    public static final long MANA_BUFFER = 2000L;
    /**
     * Half-width of both scan cubes: 2 gives 5×5×5 = 125 positions, around the resonator and
     * around each cluster.
     */
    public static final int SCAN_RADIUS = 2;

    /**
     * Only this many of the largest cluster shares add to the output, and particles mark the same
     * clusters.
     */
    public static final int MAX_CLUSTERS = 9;
    public static final int MAX_CONNECTIONS = 4;

    private static final int SCAN_INTERVAL = 20;
    /**
     * One rotating start index for each push method, as both run every tick while producing.
     */
    private int nextPushIndex = 0;
    private int nextBufferPushIndex = 0;
    /**
     * Counts ticks up to SCAN_INTERVAL; it starts at 0, so the first scan comes on the 20th server
     * tick and output stays 0 until then.
     */
    private int scanTimer = 0;
    /**
     * Mana produced per tick; set only by recalculateOutput and held unchanged between scans.
     */
    private long manaPerTick = 0L;

    public HexResonatorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, MANA_BUFFER, FlowPriority.PRODUCER);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, HexResonatorBlockEntity be) {
        // All scanning and transfer happen only on the server side.
        if (level.isClientSide) return;

        be.scanTimer++;
        if (be.scanTimer >= SCAN_INTERVAL) {
            be.scanTimer = 0;
            be.recalculateOutput(level, pos);
        }

        if (be.manaPerTick > 0) {

            // Production goes to connections first; only what they refuse is buffered, and
            // whatever the buffer can't hold is dropped for this tick.
            long remaining = be.pushManaDirectly(level, be.manaPerTick);
            if (remaining > 0 && !be.manaStorage.isFull()) {
                be.manaStorage.insertMana(remaining, ManaAction.EXECUTE);
            }
            be.dirty = true;
        }

        // Buffer draining runs every tick, even with no production, so stored mana keeps flowing
        // after clusters are gone.
        be.pushManaToConnections(level);
        be.pushManaToBackSide(level, pos, state);

        syncIfDirty(level, pos, state, be);
    }

    private void recalculateOutput(Level level, BlockPos center) {
        List<Long> shares = new ArrayList<>();
        List<BlockPos> activeClusters = new ArrayList<>();

        for (BlockPos scanPos : BlockPos.betweenClosed(center.offset(-SCAN_RADIUS, -SCAN_RADIUS, -SCAN_RADIUS), center.offset(SCAN_RADIUS, SCAN_RADIUS, SCAN_RADIUS))) {
            Block block = level.getBlockState(scanPos).getBlock();
            ResonatorValues.ClusterInfo info = ResonatorValues.get(block);

            if (info == null) continue;

            int rawOutput = info.rawOutput();
            if (rawOutput <= 0) continue;

            int resonatorCount = countResonatorsAround(level, scanPos.immutable());
            // Guard only: the scan cube is symmetric, so this resonator is within reach of any
            // cluster it found and is normally counted.
            if (resonatorCount <= 0) resonatorCount = 1;

            // Integer share: raw output 100 with 3 resonators nearby gives 33 each; shares that
            // round to 0 are skipped.
            long share = (long) rawOutput / resonatorCount;
            if (share <= 0) continue;

            shares.add(share);
            activeClusters.add(scanPos.immutable());
        }

        // Largest shares first, so only the best MAX_CLUSTERS count toward the total. The clusters
        // are put in the same order, so the particles show the ones that count.
        List<BlockPos> scanned = List.copyOf(activeClusters);
        // indexOf looks in the unsorted snapshot, and shares is still unsorted here, so each
        // position finds its own share; sorting shares first would break this lookup.
        activeClusters.sort((a, b) -> Long.compare(shares.get(scanned.indexOf(b)), shares.get(scanned.indexOf(a))));
        shares.sort((a, b) -> Long.compare(b, a));

        long total = 0L;
        int count = Math.min(shares.size(), MAX_CLUSTERS);
        for (int i = 0; i < count; i++) {
            total += shares.get(i);
        }

        // Spreads the scan total over the interval: a total of 83 gives 83 / 20 = 4 per tick, and
        // the remainder is lost; a total of 10 gives 0, which the next step raises to 1.
        this.manaPerTick = total / SCAN_INTERVAL;

        if (total > 0 && this.manaPerTick <= 0) {
            this.manaPerTick = 1L;
        }

        // Particles only appear when something is produced, on the same top clusters that were
        // summed.
        if (total > 0 && level instanceof ServerLevel serverLevel) {
            int limit = Math.min(activeClusters.size(), MAX_CLUSTERS);
            for (int i = 0; i < limit; i++) {
                BlockPos targetPos = activeClusters.get(i);
                spawnResonanceParticles(serverLevel, targetPos);
            }
        }
    }

    private int countResonatorsAround(Level level, BlockPos clusterPos) {
        int count = 0;
        for (BlockPos checkPos : BlockPos.betweenClosed(clusterPos.offset(-SCAN_RADIUS, -SCAN_RADIUS, -SCAN_RADIUS), clusterPos.offset(SCAN_RADIUS, SCAN_RADIUS, SCAN_RADIUS))) {
            if (level.getBlockEntity(checkPos) instanceof HexResonatorBlockEntity) {
                count++;
            }
        }
        return count;
    }

    private void spawnResonanceParticles(ServerLevel level, BlockPos targetPos) {
        DustParticleOptions blueDust = new DustParticleOptions(new Vector3f(0.0f, 0.75f, 1.0f), 1.0f);

        for (int i = 0; i < 5; i++) {
            // Random point within the middle 0.4 of the block on each axis.
            double pX = targetPos.getX() + 0.3 + level.random.nextDouble() * 0.4;
            double pY = targetPos.getY() + 0.3 + level.random.nextDouble() * 0.4;
            double pZ = targetPos.getZ() + 0.3 + level.random.nextDouble() * 0.4;

            level.sendParticles(blueDust, pX, pY, pZ, 1, 0, 0, 0, 0);
        }
    }

    private void pushManaToBackSide(Level level, BlockPos pos, BlockState state) {
        // Drains only the buffer, sending at most SCAN_INTERVAL (20) mana per tick to the storage
        // opposite the facing direction.
        if (manaStorage.isEmpty()) return;

        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        Direction backDir = facing.getOpposite();

        BlockPos backPos = pos.relative(backDir);

        if (level.getBlockEntity(backPos) instanceof IManaStorage target) {
            if (target.canInsert() && !target.isFull()) {
                long toSend = Math.min(SCAN_INTERVAL, manaStorage.getMana());
                // insertMana returns what it could not take, so a simulated insert gives the
                // accepted amount before anything moves.
                long accepted = toSend - target.insertMana(toSend, ManaAction.SIMULATE);

                if (accepted > 0) {
                    target.insertMana(accepted, ManaAction.EXECUTE);
                    // Extracts exactly what was accepted, so the transfer neither creates nor
                    // loses mana.
                    manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                }
            }
        }
    }

    /**
     * Returns the part of amount that no connection accepted; an empty connection list returns all
     * of it.
     */
    private long pushManaDirectly(Level level, long amount) {
        long remaining = amount;
        if (connections.isEmpty()) return remaining;

        int size = connections.size();
        // Advanced before the loop, so each call starts one connection further on.
        nextPushIndex = (nextPushIndex + 1) % size;

        // First pass serves only machines with CONSUMER priority.
        for (int i = 0; i < size && remaining > 0; i++) {
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);

            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull() && target instanceof MachineBlockEntity mbe && mbe.flowPriority == MachineBlockEntity.FlowPriority.CONSUMER) {

                long accepted = remaining - t.insertMana(remaining, ManaAction.SIMULATE);
                if (accepted > 0) {
                    t.insertMana(accepted, ManaAction.EXECUTE);
                    remaining -= accepted;
                }
            }
        }

        // Second pass offers what consumers left to the other storages, in the same rotated order.
        for (int i = 0; i < size && remaining > 0; i++) {
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);

            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull()) {
                boolean isConsumer = target instanceof MachineBlockEntity mbe && mbe.flowPriority == MachineBlockEntity.FlowPriority.CONSUMER;

                if (!isConsumer) {
                    long accepted = remaining - t.insertMana(remaining, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        t.insertMana(accepted, ManaAction.EXECUTE);
                        remaining -= accepted;
                    }
                }
            }
        }

        return remaining;
    }

    private void pushManaToConnections(Level level) {
        if (manaStorage.isEmpty() || connections.isEmpty()) return;

        int size = connections.size();
        nextBufferPushIndex = (nextBufferPushIndex + 1) % size;

        for (int i = 0; i < size; i++) {
            if (manaStorage.isEmpty()) break;

            int idx = (nextBufferPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);

            // Buffered mana skips IManaConsumer targets and goes at most 50 per connection per
            // tick, stopping once the buffer is empty.
            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull() && !(target instanceof IManaConsumer)) {
                long toSend = Math.min(50L, manaStorage.getMana());
                long accepted = toSend - t.insertMana(toSend, ManaAction.SIMULATE);

                if (accepted > 0) {
                    t.insertMana(accepted, ManaAction.EXECUTE);
                    manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                }
            }
        }
    }

    /**
     * Rate from the last scan, not the amount actually delivered.
     */
    public long getCurrentOutputPerTick() {
        return this.manaPerTick;
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }
}
