/*
 * Holds the shared machinery for mana machines: a mana tank, per-side modes, a list of linked
 * network positions and a flow priority. Changes to mana, links and side modes mark the block
 * entity as changed and set the dirty flag. A ticker calling syncIfDirty then sends one client
 * update every few ticks instead of one per change. Link changes and side cycles also push an
 * update at once. NBT saving, the client update tag and the wand pick-up all reuse the same mana,
 * side and connection serialisation, except that the dropped item strips the connections.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.talrizo.hexforged_artifices.item.HexWandItem;
import net.talrizo.hexforged_artifices.mana.IJadeManaProvider;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.mana.ManaStorage;
import net.talrizo.hexforged_artifices.network.IManaNetworkNode;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;
import net.talrizo.hexforged_artifices.side.SideConfig;
import net.talrizo.hexforged_artifices.side.SideMode;

public abstract class MachineBlockEntity extends BlockEntity implements IManaStorage, IManaNetworkNode, ISideConfigurable, HexWandItem.IWandPickable, IJadeManaProvider {
    /**
     * Built by the constructor with a change listener, so every mana change made through this tank
     * marks the chunk for saving and sets dirty for the throttled sync.
     */
    protected final ManaStorage manaStorage;
    protected final SideConfig sideConfig = new SideConfig();
    /**
     * Positions of linked nodes, kept in the order they were added. They are saved, loaded and
     * sent to clients, and both item-data helpers strip them.
     */
    protected final List<BlockPos> connections = new ArrayList<>();
    /**
     * Set by mana changes, link changes, side cycles and item-data loads. Only syncIfDirty clears
     * it, and only when it actually sends.
     */
    protected boolean dirty = false;
    /**
     * Counts syncIfDirty calls made while dirty. It is reset only when an update is sent.
     */
    private int syncCooldown = 0;
    private static final int SYNC_INTERVAL = 5;

    /**
     * In this file only CONSUMER changes behaviour: hasDownstreamNeed stops at a consumer that is
     * not full.
     */
    public enum FlowPriority {
        PRODUCER,
        STORAGE,
        CONSUMER
    }

    public final FlowPriority flowPriority;

    /**
     * Every shorter constructor lands here. The listener lambda reads dirty on this instance, so a
     * tank change during construction would only set a field.
     */
    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, boolean canExtract, boolean canInsert, FlowPriority priority) {
        super(type, pos, state);
        this.flowPriority = priority;
        this.manaStorage = new ManaStorage(maxMana, canInsert, canExtract).withChangeListener(() -> {
            setChanged();
            dirty = true;
        });
    }

    /**
     * Same as the full constructor with STORAGE priority.
     */
    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, boolean canExtract, boolean canInsert) {
        this(type, pos, state, maxMana, canExtract, canInsert, FlowPriority.STORAGE);
    }

    /**
     * Both mana flags true and STORAGE priority.
     */
    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana) {
        this(type, pos, state, maxMana, true, true, FlowPriority.STORAGE);
    }

    /**
     * Both mana flags true with a caller-chosen priority.
     */
    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long maxMana, FlowPriority priority) {
        this(type, pos, state, maxMana, true, true, priority);
    }

    /**
     * Recursively checks if a CONSUMER is reachable from this node.
     */
    protected boolean hasDownstreamNeed(Level level, BlockPos from, Set<BlockPos> visited) {
        // The position is recorded before anything else, so a loop of links such as A to B to A
        // ends instead of recursing forever.
        visited.add(from);
        BlockEntity be = level.getBlockEntity(from);
        // A position holding no block entity, or a node that is not a MachineBlockEntity, returns
        // false and its own links are not followed.
        if (be instanceof MachineBlockEntity mbe) {
            // A full consumer does not end the search, so the walk continues through its links.
            if (mbe.flowPriority == FlowPriority.CONSUMER && !mbe.manaStorage.isFull()) return true;
            for (BlockPos connPos : mbe.connections) {
                if (!visited.contains(connPos)) {
                    // Depth-first, and it returns as soon as any branch finds a non-full consumer.
                    // The shared visited set also stops diamond-shaped links from being walked
                    // twice.
                    if (hasDownstreamNeed(level, connPos, visited)) return true;
                }
            }
        }
        return false;
    }

    /**
     * What a process draws on the tick at progress: cost divided by ticks, one more on the first
     * cost % ticks ticks so the whole run draws exactly the cost, and at least 1. For example, 510
     * over 100 ticks draws 6 for 10 ticks and 5 for 90.
     */
    protected static long manaForTick(long cost, int ticks, int progress) {
        return Math.max(1L, cost / ticks + (progress < cost % ticks ? 1 : 0));
    }

    /**
     * Meant to be called once per tick. After a change sets dirty, the counter climbs 1, 2, 3, 4
     * and the fifth call sends the update. Further changes in between do not restart the count.
     */
    protected static void syncIfDirty(Level level, BlockPos pos, BlockState state, MachineBlockEntity be) {
        if (be.dirty) {
            be.syncCooldown++;
            if (be.syncCooldown >= SYNC_INTERVAL) {
                be.syncCooldown = 0;
                // Cleared before sending, so a change made after this point is picked up by the
                // next round.
                be.dirty = false;
                // UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            }
        }
    }

    @Override
    public long getMana() {
        return manaStorage.getMana();
    }

    @Override
    public long getMaxMana() {
        return manaStorage.getMaxMana();
    }

    @Override
    public boolean canInsert() {
        return manaStorage.canInsert();
    }

    @Override
    public boolean canExtract() {
        return manaStorage.canExtract();
    }

    @Override
    public long insertMana(long amount, ManaAction action) {
        return manaStorage.insertMana(amount, action);
    }

    @Override
    public long extractMana(long amount, ManaAction action) {
        return manaStorage.extractMana(amount, action);
    }

    @Override
    public List<BlockPos> getConnections() {
        return connections;
    }

    @Override
    public boolean connectTo(BlockPos pos) {
        // Linking an already linked position succeeds without touching the list or syncing.
        if (connections.contains(pos)) return true;
        // The cap comes from getMaxConnections, so an already full node rejects new links.
        if (connections.size() >= getMaxConnections()) return false;
        if (level != null) {
            BlockEntity targetBE = level.getBlockEntity(pos);
            // Only a block entity that exists and is not a network node is refused. An empty or
            // unloaded position, or a call with no level, is accepted.
            if (targetBE != null && !(targetBE instanceof IManaNetworkNode)) {
                return false;
            }
        }
        connections.add(pos);
        setChanged();
        dirty = true;
        // Sent immediately on the server. Because dirty is also set, syncIfDirty will send a
        // second update later.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
        return true;
    }

    @Override
    public void disconnectFrom(BlockPos pos) {
        // Runs the same save-and-sync path even when the position was not linked.
        connections.remove(pos);
        setChanged();
        dirty = true;
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public SideConfig getSideConfig() {
        return sideConfig;
    }

    /**
     * An immediate update, used where waiting for syncIfDirty would leave the client showing a
     * stale side mode.
     */
    private void syncNow() {
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public SideMode cycleSideMode(Direction dir) {
        // A side that cannot be configured keeps its mode. Its current mode is returned and
        // nothing is marked changed.
        if (!isConfigurableSide(dir)) return sideConfig.getMode(dir);
        SideMode mode = sideConfig.cycleMode(dir);
        setChanged();
        dirty = true;
        syncNow();
        return mode;
    }

    @Override
    public boolean isConfigurableSide(Direction dir) {
        // With this default every side is locked, so cycleSideMode never changes anything until a
        // subclass overrides it.
        return false;
    }

    /**
     * Maps a world direction to one relative to the block's facing, with a north-facing block as
     * the identity. For example, when facing EAST, world NORTH becomes NORTH counter-clockwise,
     * which is WEST. Vertical directions, a missing level and blocks without HORIZONTAL_FACING all
     * pass through unchanged.
     */
    protected Direction toRelative(Direction absolute) {
        if (absolute == Direction.UP || absolute == Direction.DOWN) return absolute;
        if (level == null) return absolute;
        BlockState state = level.getBlockState(worldPosition);
        if (!state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) return absolute;
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        return switch (facing) {
            case NORTH -> absolute;
            case SOUTH -> absolute.getOpposite();
            case EAST  -> absolute.getCounterClockWise();
            case WEST  -> absolute.getClockWise();
            default    -> absolute;
        };
    }

    // --- WAND AND ITEM DROPPING ---
    @Override
    public void pickUpWithContents(Level level, BlockPos pos, Player player) {
        // 1. Convert the block back into an item
        ItemStack drop = new ItemStack(level.getBlockState(pos).getBlock());

        // 2. Save mana and side configs into a CompoundTag
        CompoundTag tag = new CompoundTag();
        // The tag is captured before removeBlock, so it holds everything this block entity and its
        // subclasses write in saveAdditional, minus the links.
        saveDroppedItemData(tag, level.registryAccess());

        // 3. Attach that data to the item as custom data
        drop.applyComponents(DataComponentPatch.builder()
                .set(DataComponents.CUSTOM_DATA, CustomData.of(tag))
                .build());

        // 4. Remove the block and give the item to the player
        level.removeBlock(pos, false);

        // Drop the item if their inventory is full
        if (!player.getInventory().add(drop)) player.drop(drop, false);
    }

    // --- CLIENT DATA SYNC ---
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's payload comes from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // Builds a fresh tag with only mana, side modes and connections. It does not go through
        // saveAdditional, so any extra data a subclass saves there is not included here.
        CompoundTag tag = new CompoundTag();
        manaStorage.saveToNbt(tag);
        sideConfig.saveToNbt(tag);
        saveConnections(tag); // Send connections too!
        return tag;
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) {
            // Loads the same three parts that getUpdateTag writes, in the same order.
            manaStorage.loadFromNbt(tag);
            sideConfig.loadFromNbt(tag);
            loadConnections(tag, connections); // Update the connections
            
            // Only on the client. It makes the new mana and side state show without waiting for
            // another block change.
            if (level != null && level.isClientSide) {
                // Force client to re-render the block
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    }



    // Helper method to package the NBT data
    public void saveDroppedItemData(CompoundTag tag, HolderLookup.Provider provider) {
        // Uses the virtual saveAdditional, so subclass overrides such as inventories are included
        // as well.
        saveAdditional(tag, provider);    // All standard data: side config, mana tank, etc.

        tag.remove("Connections");        // Connections are not kept on the dropped item
    }

    /**
     * The mirror of saveDroppedItemData: puts the mana, side modes and inventory that a wrench
     * pick-up stored in the stack's CUSTOM_DATA back into this freshly placed block entity.
     * A stack without custom data changes nothing.
     */
    public void loadDroppedItemData(ItemStack stack, HolderLookup.Provider provider) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return;
        // copyTag gives a separate tag, so removing Connections below leaves the stack's own data
        // untouched.
        CompoundTag tag = data.copyTag();
        tag.remove("Connections");        // The new spot starts with no links
        // Routed through loadAdditional, so subclasses restore their own parts from the same tag.
        loadAdditional(tag, provider);
        setChanged();
        // Lets the next syncIfDirty send the restored mana and sides to clients.
        dirty = true;
    }


    @Override
    public void saveConnections(CompoundTag tag) {
        IManaNetworkNode.super.saveConnections(tag);
    }

    @Override
    public void loadConnections(CompoundTag tag, List<BlockPos> connections) {
        IManaNetworkNode.super.loadConnections(tag, connections);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // The base data is written first, then mana, sides and links, all into one flat tag. The
        // keys used by these three parts must therefore not collide.
        super.saveAdditional(tag, registries);
        manaStorage.saveToNbt(tag);
        sideConfig.saveToNbt(tag);
        saveConnections(tag);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Reads back in the same order that saveAdditional writes.
        super.loadAdditional(tag, registries);
        manaStorage.loadFromNbt(tag);
        sideConfig.loadFromNbt(tag);
        loadConnections(tag, connections);
    }
}
