package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the pedestal block.
 *
 * <p>Uses an {@link ItemStackHandler} for persistence, but exposes the inventory
 * via an insert-only handler so hoppers and pipes can only supply items —
 * they cannot extract them.
 */
public class PedestalBlockEntity extends BlockEntity {

    // ── Inventory ────────────────────────────────────────────────────────────

    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // setChanged marks the chunk for saving. sendBlockUpdated with UPDATE_ALL sends the new
            // item to clients so the display refreshes. This is skipped on the client and before
            // the level is set.
            setChanged();
            if (level != null && !level.isClientSide) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }

        @Override
        public int getSlotLimit(int slot) {
            // Each slot holds one item, so a stack insert leaves the rest as remainder.
            return 1;
        }
    };

    /**
     * Public input-only view of the pedestal's single slot.
     *
     * <ul>
     *   <li>{@code insertItem} delegates to the backing handler unless a ritual is running.</li>
     *   <li>{@code extractItem} always returns {@link ItemStack#EMPTY} —
     *       automation cannot steal items from the pedestal.</li>
     * </ul>
     */
    private final IItemHandler inputOnlyHandler = new IItemHandler() {
        @Override
        public int getSlots() { return 1; }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            // The slot argument is ignored, and every query maps to the single slot 0.
            return inventory.getStackInSlot(0);
        }

        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // Returning the whole stack tells the caller that nothing was accepted.
            if (isRitualLocked()) return stack; // Reject from automation
            return inventory.insertItem(0, stack, simulate);
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Automation is never allowed to take the item back out.
            return ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(0);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // This mirrors the lock in insertItem, so automation that checks validity first also
            // sees the rejection.
            if (isRitualLocked()) return false;
            return inventory.isItemValid(0, stack);
        }
    };

    // ── Constructor ──────────────────────────────────────────────────────────

    public PedestalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // ── Capability helper ────────────────────────────────────────────────────

    /**
     * Translates an absolute face to the pedestal's relative face based on its facing.
     */
    private Direction toRelative(Direction absolute) {
        // Vertical faces pass through unchanged. Horizontal faces are rotated so that relative
        // NORTH is the face the pedestal points toward. For example, a pedestal facing EAST maps
        // absolute EAST to NORTH through getCounterClockWise.
        if (absolute == Direction.UP || absolute == Direction.DOWN) return absolute;
        // Without a horizontal facing property, the absolute NORTH face is the input face.
        if (!getBlockState().hasProperty(BlockStateProperties.HORIZONTAL_FACING)) return absolute;

        Direction facing = getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        return switch (facing) {
            case NORTH -> absolute;
            case SOUTH -> absolute.getOpposite();
            case EAST -> absolute.getCounterClockWise();
            case WEST -> absolute.getClockWise();
            default -> absolute;
        };
    }

    /**
     * Returns the restricted {@link #inputOnlyHandler} for the allowed side.
     *
     * @param side The side being queried, or {@code null} for a side-less query.
     * @return The input-only handler, or {@code null} if the side is disallowed.
     */
    public @Nullable IItemHandler getHandlerForSide(Direction side) {
        // A side-less query still gets the input-only view, never the raw inventory.
        if (side == null) return inputOnlyHandler;

        Direction rel = toRelative(side);
        if (rel == Direction.NORTH) {
            // Only the relative North face allows input
            return inputOnlyHandler;
        }

        // All other faces have no capability
        return null;
    }

    /** Direct (unrestricted) access to the backing inventory. */
    public ItemStackHandler getInventory() {
        // This bypasses both the ritual lock and the extraction block, so callers must check
        // isRitualLocked themselves.
        return inventory;
    }

    // ── Item display / rendering ─────────────────────────────────────────────

    /**
     * Returns the item currently resting on this pedestal.
     */
    public ItemStack getDisplayedItem() {
        return inventory.getStackInSlot(0);
    }

    // ── Ritual pairing ───────────────────────────────────────────────────────

    /**
     * The world position of the {@link FusionAltarBlockEntity} this pedestal is linked to.
     * Null when unlinked.
     */
    private BlockPos linkedAltarPos = null;

    public void linkToAltar(BlockPos altarPos) {
        // Only the position is stored. getLinkedAltar resolves it each time and yields null if no
        // altar is there, which lifts the lock.
        this.linkedAltarPos = altarPos;
        setChanged();
        if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    public void unlink() {
        this.linkedAltarPos = null;
        setChanged();
    }

    @Nullable
    private FusionAltarBlockEntity getLinkedAltar() {
        // level is null before the block entity is placed in a world.
        if (linkedAltarPos == null || level == null) return null;
        if (level.getBlockEntity(linkedAltarPos) instanceof FusionAltarBlockEntity altar) {
            return altar;
        }
        return null;
    }

    public boolean isRitualLocked() {
        FusionAltarBlockEntity altar = getLinkedAltar();
        return altar != null && altar.isRitualActive();
    }

    // ── Interaction ──────────────────────────────────────────────────────────

    /**
     * Handles right-click on this pedestal.
     *
     * @param player    The interacting player.
     * @param heldItem  The item currently held by the player.
     * @param shiftDown Whether the player is sneaking (shift overrides ritual lock).
     * @return {@code true} if an item was placed or retrieved.
     */
    public boolean handleUse(Player player, ItemStack heldItem, boolean shiftDown) {
        // Sneaking bypasses the lock only for taking an item out. Placing is refused at the next
        // check whenever a ritual is running.
        if (isRitualLocked() && !shiftDown) return false;

        ItemStack slotItem = inventory.getStackInSlot(0);
        boolean changed;

        if (slotItem.isEmpty()) {
            if (heldItem.isEmpty()) return false;
            if (isRitualLocked()) return false;

            // Exactly one item is placed. The held stack shrinks only after the insert fully
            // succeeded.
            ItemStack toInsert = heldItem.copyWithCount(1);
            ItemStack remainder = inventory.insertItem(0, toInsert, false);
            changed = remainder.isEmpty();
            if (changed) heldItem.shrink(1);
        } else {
            // Taking an item back requires an empty hand, so items are never swapped in one click.
            if (!heldItem.isEmpty()) return false;

            ItemStack extracted = inventory.extractItem(0, 1, false);
            changed = !extracted.isEmpty();
            // If the player's inventory is full, the item is dropped at the player instead of
            // being lost.
            if (changed && !player.getInventory().add(extracted)) {
                player.drop(extracted, false);
            }
        }

        // The lock is checked again after the change. In practice this is a sneaking removal
        // during a ritual, and it aborts the ritual.
        if (changed && isRitualLocked()) {
            // Changing the pedestal during an active ritual aborts it
            FusionAltarBlockEntity altar = getLinkedAltar();
            if (altar != null) altar.triggerRitualAbort(player);
        }

        return changed;
    }

    // ── Sync ─────────────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full saved data goes to the client so the rendered item and the link match the
        // server.
        return saveWithoutMetadata(registries);
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        // The key is written only while linked. The position is packed with asLong and unpacked
        // with BlockPos.of.
        if (linkedAltarPos != null) {
            tag.putLong("LinkedAltar", linkedAltarPos.asLong());
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without the inventory key leaves the current inventory unchanged. One without the
        // link key unlinks, as saveAdditional leaves it out only for an unlinked pedestal.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        linkedAltarPos = tag.contains("LinkedAltar") ? BlockPos.of(tag.getLong("LinkedAltar")) : null;
    }
}
