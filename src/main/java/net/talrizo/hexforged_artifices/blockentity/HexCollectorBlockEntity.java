/*
 * Server-side mana producer that, each tick, hands buffered mana to its linked connections and to
 * the block behind it, and every 20 ticks harvests mana from nearby Etherbloom and Leybloom
 * plants. Harvested mana goes straight out to connections through pushManaDirectly, consumer
 * machines first, and only the remainder is kept in the 1000-unit buffer, which the per-tick
 * pushes drain later. pushManaToConnections and pushManaDirectly share nextPushIndex, so every
 * call shifts which connection is served first. tick returns at once on the client.
 */
package net.talrizo.hexforged_artifices.blockentity;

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
import net.talrizo.hexforged_artifices.block.EtherbloomBlock;
import net.talrizo.hexforged_artifices.block.LeybloomBlock;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;

import org.joml.Vector3f;

public class HexCollectorBlockEntity extends MachineBlockEntity {
    public static final long MANA_BUFFER = 1000;
    public static final int SCAN_RADIUS = 2;
    /**
     * Caps harvests per scan; only plants that actually yielded mana count toward it.
     */
    public static final int MAX_PLANTS = 9;
    public static final int MAX_CONNECTIONS = 4;
    /**
     * tick counts scanTimer up to this value, so a scan runs on every 20th call.
     */
    private static final int SCAN_INTERVAL = 20;

    /**
     * Round-robin start offset into connections; it is advanced before each push loop and taken
     * modulo the current connection count, so it stays in range after connections are removed.
     */
    private int nextPushIndex = 0;
    private int scanTimer = 0;

    public HexCollectorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // Sets up a 1000-unit buffer with PRODUCER priority, so pushManaDirectly on another
        // collector treats this one as a non-consumer target.
        super(type, pos, state, MANA_BUFFER, MachineBlockEntity.FlowPriority.PRODUCER);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, HexCollectorBlockEntity be) {
        if (level.isClientSide) return;

        // The buffer is drained before the scan, so mana kept from an earlier scan moves out
        // before new harvests add to it.
        be.pushManaToConnections(level);
        be.pushManaToBackSide(level, pos, state);

        be.scanTimer++;
        if (be.scanTimer >= SCAN_INTERVAL) {
            be.scanTimer = 0;
            be.collectFromFlowers(level, pos);
        }

        MachineBlockEntity.syncIfDirty(level, pos, state, be);
    }

    /**
     * Sends at most 20 mana per tick into the storage behind the facing side; the state must carry
     * HORIZONTAL_FACING. Simulating first gives the real amount taken, e.g. 20 offered with 5
     * overflow moves 15.
     */
    private void pushManaToBackSide(Level level, BlockPos pos, BlockState state) {
        if (manaStorage.isEmpty()) return;

        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos backPos = pos.relative(facing.getOpposite());

        if (level.getBlockEntity(backPos) instanceof IManaStorage target && target.canInsert() && !target.isFull()) {
            long toSend = Math.min(20, manaStorage.getMana());
            long accepted = toSend - target.insertMana(toSend, ManaAction.SIMULATE);
            if (accepted > 0) {
                target.insertMana(accepted, ManaAction.EXECUTE);
                manaStorage.extractMana(accepted, ManaAction.EXECUTE);
            }
        }
    }

    private void spawnHarvestParticles(ServerLevel level, BlockPos targetPos) {
        Vector3f manaColor = new Vector3f(0.0f, 0.75f, 1.0f);
        DustParticleOptions blueDust = new DustParticleOptions(manaColor, 1.0f);
        // Five blue dust particles at random points in the middle 0.4 of the block, one per
        // sendParticles call so each gets its own position.
        for (int i = 0; i < 5; i++) {
            double pX = targetPos.getX() + 0.3 + level.random.nextDouble() * 0.4;
            double pY = targetPos.getY() + 0.3 + level.random.nextDouble() * 0.4;
            double pZ = targetPos.getZ() + 0.3 + level.random.nextDouble() * 0.4;
            level.sendParticles(blueDust, pX, pY, pZ, 1, 0, 0, 0, 0);
        }
    }

    private void collectFromFlowers(Level level, BlockPos center) {
        int plantsCollected = 0;

        // Scans the 5x5x5 cube around the collector, 125 positions including its own.
        for (BlockPos scanPos : BlockPos.betweenClosed(
                center.offset(-SCAN_RADIUS, -SCAN_RADIUS, -SCAN_RADIUS),
                center.offset(SCAN_RADIUS, SCAN_RADIUS, SCAN_RADIUS))) {

            if (plantsCollected >= MAX_PLANTS) break;

            BlockState scanState = level.getBlockState(scanPos);
            long out = 0;
            boolean harvested = false;

            if (scanState.getBlock() instanceof EtherbloomBlock etherbloom) {
                long output = etherbloom.getManaOutput(level, scanPos);
                // Etherbloom is left unchanged by harvesting; it yields whenever it reports output
                // and the buffer has any room at all.
                if (output > 0 && manaStorage.getFreeSpace() > 0) {
                    out = output;
                    harvested = true;
                }
            } else if (scanState.getBlock() instanceof LeybloomBlock leybloom) {
                if (leybloom.isMaxAge(scanState)) {
                    long wouldGet = LeybloomBlock.MANA_OUTPUT;

                    // Only harvest if the mana fits here or in some connected storage
                    boolean hasSpace = manaStorage.getFreeSpace() >= wouldGet;
                    // When the buffer alone can't hold a full Leybloom yield, one connection that
                    // would accept part of it is enough.
                    if (!hasSpace) {
                        for (BlockPos targetPos : connections) {
                            BlockEntity target = level.getBlockEntity(targetPos);
                            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull()) {
                                long overflow = t.insertMana(wouldGet, ManaAction.SIMULATE);
                                if (overflow < wouldGet) {
                                    hasSpace = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (hasSpace) {
                        out = wouldGet;
                        harvested = true;
                        // Resets the bloom to age 0. UPDATE_CLIENTS sends the change to clients without a
                        // neighbour update.
                        level.setBlock(scanPos, scanState.setValue(BlockStateProperties.AGE_2, 0), Block.UPDATE_CLIENTS);
                    }
                }
            }

            if (harvested && level instanceof ServerLevel serverLevel) {
                spawnHarvestParticles(serverLevel, scanPos);
            }

            if (out <= 0) continue;

            long remaining = pushManaDirectly(level, out);

            if (remaining > 0 && !manaStorage.isFull()) {
                manaStorage.insertMana(remaining, ManaAction.EXECUTE);
            }

            plantsCollected++;
        }
    }

    // Sends mana to consumers first, then to all other storages; returns what is left over
    private long pushManaDirectly(Level level, long amount) {
        long remaining = amount;
        if (connections.isEmpty()) return remaining;

        int size = connections.size();
        // With 3 connections and an offset of 2, this call visits connections 0, 1, 2; the next
        // call starts at 1.
        nextPushIndex = (nextPushIndex + 1) % size;

        for (int i = 0; i < size && remaining > 0; i++) {
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);

            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull()) {
                if (target instanceof MachineBlockEntity mbe && mbe.flowPriority == MachineBlockEntity.FlowPriority.CONSUMER) {
                    // insertMana returns the part it can't take, so the simulated overflow gives
                    // the amount to execute, e.g. 50 offered and 30 overflow moves 20.
                    long accepted = remaining - t.insertMana(remaining, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        t.insertMana(accepted, ManaAction.EXECUTE);
                        remaining -= accepted;
                    }
                }
            }
        }

        for (int i = 0; i < size && remaining > 0; i++) {
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);

            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull()) {
                if (!(target instanceof MachineBlockEntity mbe) || mbe.flowPriority != MachineBlockEntity.FlowPriority.CONSUMER) {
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

    /**
     * Each tick, offers every eligible connection up to 50 mana from the buffer, starting at the
     * rotated offset and stopping once the buffer is empty. Targets implementing IManaConsumer are
     * skipped, so only non-consumer storages drain the buffer here.
     */
    private void pushManaToConnections(Level level) {
        if (manaStorage.isEmpty() || connections.isEmpty()) return;

        int size = connections.size();
        nextPushIndex = (nextPushIndex + 1) % size;

        for (int i = 0; i < size && !manaStorage.isEmpty(); i++) {
            int idx = (nextPushIndex + i) % size;

            BlockPos targetPos = connections.get(idx);
            BlockEntity target = level.getBlockEntity(targetPos);

            if (target instanceof IManaStorage t && t.canInsert() && !t.isFull() && !(target instanceof IManaConsumer)) {
                long toSend = Math.min(50, manaStorage.getMana());
                long accepted = toSend - t.insertMana(toSend, ManaAction.SIMULATE);
                if (accepted > 0) {
                    t.insertMana(accepted, ManaAction.EXECUTE);
                    manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                }
            }
        }
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }
}
