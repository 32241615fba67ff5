/*
 * Turns fuel items into mana on the server tick and spreads it to linked machines. Each tick runs
 * in a fixed order: burn one tick and push that tick's output straight to the connections, load a
 * new fuel item when the burn has ended and the buffer has room, update the LIT state, drain the
 * buffer to non-consumer connections and to the block behind, then sync. Burn state and the locked
 * mana rate are saved, so a reload resumes mid-burn. A six-slot ContainerData packs the burn times
 * and the 64-bit mana values into ints for the menu.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.block.HexBurnerBlock;
import net.talrizo.hexforged_artifices.capability.SidedInputItemHandler;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.HexBurnerMenu;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;
import net.talrizo.hexforged_artifices.side.SideMode;

/**
 * The Hex Burner block entity.
 *
 * Burns one fuel item at a time and produces a fixed amount of mana per tick
 * while burning. Produced mana goes straight to the connections; whatever is
 * left over is kept in the internal buffer.
 *
 * Fuel values:
 *   Arcanium Dust — 20 mana/tick for 800 ticks
 *   Other fuels — 8 mana/tick for the item's burn time
 */
public class HexBurnerBlockEntity extends MachineBlockEntity implements MenuProvider, ISideConfigurable, IJadeMachineProvider {

    /**
     * Capacity handed to the superclass storage. Once it is full, tick stops loading new fuel, so
     * a burner with nowhere to send mana sits idle and keeps its item.
     */
    public static final long MANA_BUFFER = 2_000;
    public static final int MAX_CONNECTIONS = 4;
    /**
     * Rate for every fuel that is not Arcanium Dust, applied over that item's own burn time.
     */
    public static final long COAL_MANA_PER_TICK = 8;
    public static final long ARCANIUM_MANA_PER_TICK = 20;
    /**
     * Fixed burn length for Arcanium Dust, used instead of the item's burn time: 800 ticks at 20
     * mana gives 16,000 mana per dust.
     */
    public static final int ARCANIUM_BURN_TIME = 800;

    /**
     * Single fuel slot. Its validity check limits any insert through the handler to items that
     * isValidFuel accepts.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // setChanged marks the block for saving, and dirty is the same flag tick sets for its
            // own changes before calling syncIfDirty, so slot edits are synced too.
            setChanged();
            dirty = true;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return isValidFuel(stack);
        }
    };

    /**
     * One lazily built wrapper per Direction, indexed by ordinal, so repeated lookups for a face
     * return the same object.
     */
    private final SidedInputItemHandler[] sidedHandlers = new SidedInputItemHandler[6];

    /**
     * Remaining ticks of the current item. Zero means idle, and this value alone decides the LIT
     * state.
     */
    private int burnTime = 0;
    /**
     * Burn length of the current item, exposed through containerData for the progress display.
     */
    private int maxBurnTime = 0;
    /**
     * Rate fixed when the item was loaded, so swapping the slot's contents mid-burn cannot change
     * it.
     */
    private long manaPerTick = 0;
    /**
     * Rotating start indexes into connections, one for each push method: both run every tick
     * while burning, and a shared one would step twice and, with two or four connections, always
     * start direct production at the same connection.
     */
    private int nextPushIndex = 0;
    private int nextBufferPushIndex = 0;

    /**
     * Indexes 0 and 1 carry burn times, and 2 to 5 carry current and maximum mana split into low
     * and high 32-bit halves, since each slot holds an int. For example 2,000 mana gives low 2000
     * and high 0; (high << 32) | (low & 0xFFFFFFFFL) restores the long.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> burnTime;
                case 1 -> maxBurnTime;
                case 2 -> (int) (manaStorage.getMana() & 0xFFFFFFFFL);
                case 3 -> (int) (manaStorage.getMana() >>> 32);
                case 4 -> (int) (manaStorage.getMaxMana() & 0xFFFFFFFFL);
                case 5 -> (int) (manaStorage.getMaxMana() >>> 32);
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Only the burn times are writable. Writes to the mana indexes are ignored and change
            // nothing here.
            switch (index) {
                case 0 -> burnTime = value;
                case 1 -> maxBurnTime = value;
            }
        }

        @Override
        public int getCount() {
            // Must equal the highest index handled in get plus one.
            return 6;
        }
    };

    public HexBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, MANA_BUFFER, FlowPriority.PRODUCER);
    }

    // --- Side Configuration ---

    public SidedInputItemHandler getSidedHandler(Direction side) {
        // A null side yields no handler. Otherwise the wrapper for that face is made on first
        // request and then reused.
        if (side == null) return null;
        int i = side.ordinal();
        if (sidedHandlers[i] == null) {
            sidedHandlers[i] = new SidedInputItemHandler(inventory, sideConfig, side);
        }
        return sidedHandlers[i];
    }

    @Override
    public boolean isConfigurableSide(Direction dir) {
        // Top and bottom are rejected before toRelative is called; of the horizontal faces only
        // those that map to relative east or west qualify, so relative north and south are never
        // configurable.
        if (dir == Direction.UP || dir == Direction.DOWN) return false;
        Direction rel = toRelative(dir);
        return rel == Direction.EAST || rel == Direction.WEST;
    }

    @Override
    public SideMode cycleSideMode(Direction dir) {
        // Faces that are not configurable keep their mode and report it unchanged. On the others
        // the mode toggles: INPUT becomes NONE, and any other mode becomes INPUT.
        if (!isConfigurableSide(dir)) return sideConfig.getMode(dir);
        SideMode current = sideConfig.getMode(dir);
        SideMode next = current == SideMode.INPUT ? SideMode.NONE : SideMode.INPUT;
        sideConfig.setMode(dir, next);
        setChanged();
        dirty = true;
        if (level != null && !level.isClientSide) {
            // UPDATE_ALL notifies neighbours and sends the change to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
        return next;
    }

    // --- Tick Logic ---

    public static void tick(Level level, BlockPos pos, BlockState state, HexBurnerBlockEntity be) {
        // Burning, fuel use and transfers run on the server only; clients see the results through
        // block updates and the menu data.
        if (level.isClientSide) return;

        // Produce this tick's mana while fuel is burning; leftovers go into the buffer.
        if (be.burnTime > 0) {
            // Decrementing before pushing makes a burn of 800 give exactly 800 pushes, because the
            // tick that takes burnTime from 1 to 0 still produces mana.
            be.burnTime--;        // burn one fuel tick
            // Returns what no connection took. That leftover is only inserted while the buffer is
            // not full, and the value insertMana returns is not used.
            long remaining = be.pushManaDirectly(level, be.manaPerTick);
            if (remaining > 0 && !be.manaStorage.isFull()) {
                be.manaStorage.insertMana(remaining, ManaAction.EXECUTE);
            }
            be.dirty = true;
        }

        // Load new fuel once the current burn is over and the buffer has room.
        if (be.burnTime <= 0 && !be.manaStorage.isFull()) {
            ItemStack fuel = be.inventory.getStackInSlot(0);
            if (!fuel.isEmpty() && isValidFuel(fuel)) {
                boolean isArcanium = isArcaniumDust(fuel);
                // Lock in mana/tick at insertion so changing items mid-burn has no effect
                be.manaPerTick = isArcanium ? ARCANIUM_MANA_PER_TICK : COAL_MANA_PER_TICK;
                // isValidFuel made the same getBurnTime call, so any non-Arcanium item reaching
                // here has a positive burn time.
                be.maxBurnTime = isArcanium ? ARCANIUM_BURN_TIME : fuel.getBurnTime(null);
                be.burnTime = be.maxBurnTime;
                // Each burn consumes one item from the stack.
                be.inventory.extractItem(0, 1, false);
                be.dirty = true;
            }
        }

        // Update LIT block state for visuals (blockstate model swap)
        boolean wasLit = state.getValue(HexBurnerBlock.LIT);
        // Compared with the state passed into tick, so setBlock runs only on a real change and not
        // every tick.
        boolean nowLit = be.burnTime > 0;
        if (wasLit != nowLit) {
            level.setBlock(pos, state.setValue(HexBurnerBlock.LIT, nowLit), Block.UPDATE_ALL);
        }

        // The buffer drain comes after direct production, so it sends stored mana, including any
        // leftover just stored this tick.
        be.pushManaToConnections(level);
        be.pushManaToBackSide(level, pos, state);
        syncIfDirty(level, pos, state, be);
    }

    private void pushManaToBackSide(Level level, BlockPos pos, BlockState state) {
        // Sends from the buffer only, at most 50 per tick, to any IManaStorage on the face
        // opposite HORIZONTAL_FACING, whether or not it is a listed connection.
        if (manaStorage.isEmpty()) return;
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos backPos = pos.relative(facing.getOpposite());
        if (level.getBlockEntity(backPos) instanceof IManaStorage target
                && target.canInsert() && !target.isFull()) {
            // Transfer at most 50 mana per tick to the block behind
            long toSend = Math.min(50L, manaStorage.getMana());
            // Simulating first finds how much the target takes: with 50 offered and 20 returned as
            // overflow, 30 is inserted and only those 30 leave the buffer.
            long accepted = toSend - target.insertMana(toSend, ManaAction.SIMULATE);
            if (accepted > 0) {
                target.insertMana(accepted, ManaAction.EXECUTE);
                manaStorage.extractMana(accepted, ManaAction.EXECUTE);
            }
        }
    }

    /**
     * Pushes the given amount of mana to the connections, consumers first,
     * then the other connections. Returns the amount nobody accepted.
     */
    private long pushManaDirectly(Level level, long amount) {
        long remaining = amount;
        // Returning here also keeps the modulo below from dividing by zero.
        if (connections.isEmpty()) return remaining;

        int size = connections.size();
        // Advance the cursor so no single connection gets permanent first-slot priority.
        nextPushIndex = (nextPushIndex + 1) % size;

        // Priority 1: Give mana to consumers first
        for (int i = 0; i < size && remaining > 0; i++) {
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity be = level.getBlockEntity(targetPos);
            if (be instanceof IManaStorage target && target.canInsert() && !target.isFull()) {
                if (be instanceof MachineBlockEntity mbe && mbe.flowPriority == FlowPriority.CONSUMER) {
                    long accepted = remaining - target.insertMana(remaining, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        target.insertMana(accepted, ManaAction.EXECUTE);
                        remaining -= accepted;
                    }
                }
            }
        }

        // Priority 2: Give any remaining mana to the other connections
        for (int i = 0; i < size && remaining > 0; i++) {
            int idx = (nextPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity be = level.getBlockEntity(targetPos);
            if (be instanceof IManaStorage target && target.canInsert() && !target.isFull()) {
                 if (!(be instanceof MachineBlockEntity mbe && mbe.flowPriority == FlowPriority.CONSUMER)) {
                    long accepted = remaining - target.insertMana(remaining, ManaAction.SIMULATE);
                    if (accepted > 0) {
                        target.insertMana(accepted, ManaAction.EXECUTE);
                        remaining -= accepted;
                    }
                }
            }
        }
        return remaining;
    }

    private void pushManaToConnections(Level level) {
        // Unlike the direct push, this skips any IManaConsumer instead of checking flow priority,
        // and gives each target at most 100 per tick, so four accepting connections can draw at
        // most 400 per tick.
        if (manaStorage.isEmpty() || connections.isEmpty()) return;

        int size = connections.size();
        nextBufferPushIndex = (nextBufferPushIndex + 1) % size;

        // The loop stops as soon as the buffer runs dry.
        for (int i = 0; i < size && !manaStorage.isEmpty(); i++) {
            int idx = (nextBufferPushIndex + i) % size;
            BlockPos targetPos = connections.get(idx);
            BlockEntity be = level.getBlockEntity(targetPos);
            if (be instanceof IManaStorage target && target.canInsert() && !target.isFull()) {
                // Buffered mana is never pushed to consumers.
                if (be instanceof IManaConsumer) continue;

                long toSend = Math.min(100L, manaStorage.getMana());
                long accepted = toSend - target.insertMana(toSend, ManaAction.SIMULATE);
                if (accepted > 0) {
                    target.insertMana(accepted, ManaAction.EXECUTE);
                    manaStorage.extractMana(accepted, ManaAction.EXECUTE);
                }
            }
        }
    }

    public static boolean isValidFuel(ItemStack stack) {
        // Arcanium Dust is accepted by item identity alone; any other item qualifies only with a
        // positive burn time. The slot check and tick both use this, so they agree.
        if (stack.isEmpty()) return false;
        if (isArcaniumDust(stack)) return true;
        return stack.getBurnTime(null) > 0;
    }

    public static boolean isArcaniumDust(ItemStack stack) {
        return stack.is(ModItems.ARCANIUM_DUST.get());
    }

    public ItemStackHandler getInventory() { return inventory; }
    public boolean isBurning() { return burnTime > 0; }
    @Override public int getMaxConnections() { return MAX_CONNECTIONS; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.hexforged_artifices.hex_burner");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new HexBurnerMenu(id, inv, this, containerData);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("BurnTime", burnTime);
        tag.putInt("MaxBurnTime", maxBurnTime);
        // Without the saved rate, a reload mid-burn would resume at 0 mana per tick until the next
        // item loads.
        tag.putLong("ManaPerTick", manaPerTick);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Absent keys read as 0 or an empty compound, so a tag without them loads as idle.
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        burnTime = tag.getInt("BurnTime");
        maxBurnTime = tag.getInt("MaxBurnTime");
        manaPerTick = tag.getLong("ManaPerTick");
    }

    @Override public ItemStackHandler getJadeInventory() { return inventory; }
    /**
     * Slot 0 is the only slot and it is an input; the output slot of -1 and progress of 0 report
     * no output slot and no crafting progress.
     */
    @Override public int[] getJadeInputSlots() { return new int[]{0}; }
    @Override public int getJadeOutputSlot() { return -1; }
    @Override public float getJadeProgress() { return 0f; }
}
