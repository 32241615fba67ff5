/*
 * Harvests mana from the plant in front of the block and spreads it out. Every SCAN_INTERVAL
 * ticks, collectFromFront takes an Etherbloom's reported output, or a ripe Leybloom's fixed output
 * when there is room for all of it. It sends that straight to linked storages through
 * pushManaDirectly, consumer machines first, and keeps only the leftover. Every tick the buffer is
 * drained, up to 50 to each non-consumer link and up to 20 to the storage behind the block.
 * nextPushIndex is shared by both link routines and rotates which link is served first.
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

public class BasicCollectorBlockEntity extends MachineBlockEntity {
    public static final long MANA_BUFFER = 500;
    public static final int MAX_CONNECTIONS = 1;
    /**
     * Ticks between harvest attempts; at the game's 20 ticks per second this is one attempt a
     * second.
     */
    private static final int SCAN_INTERVAL = 20;

    /**
     * Start offset into connections. pushManaDirectly and pushManaToConnections each move it on by
     * one per call when there are links, so on a harvest tick it can advance twice.
     */
    private int nextPushIndex = 0;
    private int scanTimer = 0;

    public BasicCollectorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState, MANA_BUFFER, FlowPriority.PRODUCER);
    }

    /**
     * The buffer is drained before harvesting, so a harvest's leftover waits in the buffer until
     * the next tick. syncIfDirty runs last so it sees every change this tick made.
     */
    public static void tick(Level level, BlockPos blockPos, BlockState blockState, BasicCollectorBlockEntity blockEntity) {
        if (level.isClientSide()) return;

        blockEntity.pushManaToConnections(level);
        blockEntity.pushManaToBackSide(level, blockPos, blockState);

        blockEntity.scanTimer++;
        // The timer counts up each tick, and the harvest runs when it reaches 20, then the timer
        // restarts at 0, so harvests are 20 ticks apart.
        if (blockEntity.scanTimer >= SCAN_INTERVAL) {
            blockEntity.scanTimer = 0;
            blockEntity.collectFromFront(level, blockPos, blockState);
        }

        syncIfDirty(level, blockPos, blockState, blockEntity);
    }

    /**
     * Feeds the storage directly behind the block, at most 20 per tick. Unlike
     * pushManaToConnections, it does not skip IManaConsumer targets.
     */
    private void pushManaToBackSide(Level level, BlockPos pos, BlockState state) {
        if (manaStorage.isEmpty()) return;

        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        // Behind is opposite the horizontal facing: a collector facing north feeds the block to
        // its south.
        BlockPos backPos = pos.relative(facing.getOpposite());

        if (level.getBlockEntity(backPos) instanceof IManaStorage target) {
            if (!target.canInsert() || target.isFull()) return;

            long toSend = Math.min(20, manaStorage.getMana());
            // insertMana returns the part it did not take, so accepted is what the target would
            // take; for example, 20 offered and 5 returned moves 15. Simulating first means only
            // that much leaves the buffer.
            long accepted = toSend - target.insertMana(toSend, ManaAction.SIMULATE);

            if (accepted > 0) {
                target.insertMana(accepted, ManaAction.EXECUTE);
                manaStorage.extractMana(accepted, ManaAction.EXECUTE);
            }
        }
    }

    /**
     * Sends five dust particles, each at a random point from 0.3 to 0.7 along every axis of the
     * target block; a count of 1 with zero spread and speed puts each particle exactly at its
     * point.
     */
    private void spawnHarvestParticles(ServerLevel level, BlockPos targetPos) {
        // Manually creating the Blue Dust particle (0.0, 0.75, 1.0)
        DustParticleOptions blueDust = new DustParticleOptions(new Vector3f(0.0f, 0.75f, 1.0f), 1.0f);

        for (int i = 0; i < 5; i++) {
            double pX = targetPos.getX() + 0.3 + (level.random.nextDouble() * 0.4);
            double pY = targetPos.getY() + 0.3 + (level.random.nextDouble() * 0.4);
            double pZ = targetPos.getZ() + 0.3 + (level.random.nextDouble() * 0.4);

            level.sendParticles(
                    blueDust,
                    pX, pY, pZ,
                    1, 0, 0, 0, 0
            );
        }
    }

    /**
     * Decides how much mana the block in front yields and gives it to the links before the buffer.
     * An Etherbloom yields its getManaOutput whenever the buffer has any free space, and its state
     * is not changed here. A Leybloom yields only at max age and is reset to age 0.
     */
    private void collectFromFront(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos targetPos = pos.relative(facing);

        BlockState targetState = level.getBlockState(targetPos);
        long out = 0;
        boolean harvested = false;

        if (targetState.getBlock() instanceof EtherbloomBlock etherbloom) {
            long output = etherbloom.getManaOutput(level, targetPos);
            if (output > 0 && manaStorage.getFreeSpace() > 0) {
                out = output;
                harvested = true;
            }
        } else if (targetState.getBlock() instanceof LeybloomBlock leybloom) {
            if (leybloom.isMaxAge(targetState)) {
                long wouldGet = LeybloomBlock.MANA_OUTPUT;

                // A ripe Leybloom needs room for the whole MANA_OUTPUT in the buffer and the
                // linked storages together, so none of the harvest is lost.
                long room = manaStorage.getFreeSpace();
                boolean hasSpace = room >= wouldGet;

                if (!hasSpace) {
                    for (BlockPos connPos : connections) {
                        BlockEntity connBe = level.getBlockEntity(connPos);
                        if (connBe instanceof IManaStorage t) {
                            if (!t.canInsert() || t.isFull()) continue;

                            // Each open link adds what it would accept of the full amount. For
                            // example, if MANA_OUTPUT were 100, with 30 free in the buffer and
                            // links taking 50 and 40, room goes 30, 80, 120 and the harvest
                            // proceeds after the second link.
                            room += wouldGet - t.insertMana(wouldGet, ManaAction.SIMULATE);
                            if (room >= wouldGet) {
                                hasSpace = true;
                                break;
                            }
                        }
                    }
                }

                if (hasSpace) {
                    out = wouldGet;
                    harvested = true;
                    // Resetting age to 0 is what uses up the crop. UPDATE_CLIENTS sends the change to
                    // clients without neighbour updates.
                    level.setBlock(targetPos, targetState.setValue(BlockStateProperties.AGE_2, 0), Block.UPDATE_CLIENTS);
                }
            }
        }

        // sendParticles needs a ServerLevel; particles mark only a real harvest of either plant.
        if (harvested && level instanceof ServerLevel serverLevel) {
            spawnHarvestParticles(serverLevel, targetPos);
        }

        if (out <= 0) return;

        // Links get the harvest first; what they refuse is offered to the buffer, and only when
        // the buffer is not already full.
        long remaining = pushManaDirectly(level, out);

        if (remaining > 0 && !manaStorage.isFull()) {
            manaStorage.insertMana(remaining, ManaAction.EXECUTE);
        }
    }

    /**
     * Offers amount to the links in two passes from the same rotated start: first to machines with
     * CONSUMER flow priority, then to every other open storage. It returns what no link accepted,
     * which is amount itself when there are no links. For example, 100 with a consumer taking 60
     * and a vessel taking 40 returns 0.
     */
    private long pushManaDirectly(Level level, long amount) {
        long remaining = amount;
        if (connections.isEmpty()) return remaining;

        int size = connections.size();

        // Advancing before the loops makes consecutive calls start at different links; with 3
        // links, an index of 2 becomes 0.
        nextPushIndex = (nextPushIndex + 1) % size;

        for (int i = 0; i < size; i++) {
            if (remaining <= 0) break;
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);

            BlockEntity target = level.getBlockEntity(targetPos);
            if (target instanceof IManaStorage t) {
                if (!t.canInsert() || t.isFull()) continue;

                if (target instanceof MachineBlockEntity mbe && mbe.flowPriority == FlowPriority.CONSUMER) {
                    long accepted = remaining - t.insertMana(remaining, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        t.insertMana(accepted, ManaAction.EXECUTE);
                        remaining -= accepted;
                    }
                }
            }
        }

        for (int i = 0; i < size; i++) {
            if (remaining <= 0) break;
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);

            BlockEntity target = level.getBlockEntity(targetPos);
            if (target instanceof IManaStorage t) {
                if (!t.canInsert() || t.isFull()) continue;

                if (target instanceof MachineBlockEntity mbe && mbe.flowPriority == FlowPriority.CONSUMER) {
                    continue;
                }

                long accepted = remaining - t.insertMana(remaining, ManaAction.SIMULATE);
                if (accepted > 0) {
                    t.insertMana(accepted, ManaAction.EXECUTE);
                    remaining -= accepted;
                }
            }
        }

        return remaining;
    }
    /**
     * Drains the buffer into links, at most 50 per link per call, and never into an IManaConsumer,
     * so such a link gets nothing from the buffer here. With MAX_CONNECTIONS of 1, this is at most
     * 50 per tick.
     */
    private void pushManaToConnections(Level level) {
        if (manaStorage.isEmpty() || connections.isEmpty()) return;

        int size = connections.size();
        nextPushIndex = (nextPushIndex + 1) % size;

        for (int i = 0; i < size; i++) {
            if (manaStorage.isEmpty()) break;

            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);

            BlockEntity target = level.getBlockEntity(targetPos);
            if (target instanceof IManaStorage t) {
                if (!t.canInsert() || t.isFull()) continue;

                if (target instanceof IManaConsumer) continue;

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
