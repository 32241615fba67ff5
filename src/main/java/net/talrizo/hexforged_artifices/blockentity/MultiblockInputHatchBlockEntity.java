/*
 * Acts as an item-input port for a fusion altar while holding no items of its own. Its handler
 * looks up the linked altar on every call and forwards to that altar's core slot, accepting items
 * only while the altar reports it can take a core insert. Extraction is always refused. Only the
 * link position is stored, saved as a packed long. While no altar is found at that position the
 * hatch shows an empty slot and refuses everything.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public class MultiblockInputHatchBlockEntity extends BlockEntity {

    /**
     * Null means unlinked. It is set and cleared only through linkToAltar and unlink, or by
     * loading.
     */
    private BlockPos linkedAltarPos = null;

    private final IItemHandler handler = new IItemHandler() {
        @Override public int getSlots() { return 1; }

        @Override
        public ItemStack getStackInSlot(int slot) {
            // Shows the altar's core item, so hoppers see whatever is already in that slot.
            FusionAltarBlockEntity altar = getLinkedAltar();
            if (altar == null) return ItemStack.EMPTY;
            return altar.getCoreItem();
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            FusionAltarBlockEntity altar = getLinkedAltar();
            if (altar == null) return stack;
            // Only accept inserts while the altar can take a core item.
            if (!altar.canAcceptCoreInsert()) return stack;
            // The slot index passed in is ignored: every insert goes to the altar inventory's slot
            // 0.
            return altar.getInventory().insertItem(0, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Input hatches never give items back.
            return ItemStack.EMPTY;
        }

        // Always 1, even with no altar linked.
        @Override public int getSlotLimit(int slot) { return 1; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Same gate as insertItem.
            FusionAltarBlockEntity altar = getLinkedAltar();
            if (altar == null) return false;
            return altar.canAcceptCoreInsert();
        }
    };

    public MultiblockInputHatchBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * No check is made here. A wrong position is caught later, because getLinkedAltar returns null
     * for it.
     */
    public void linkToAltar(BlockPos altarPos) {
        this.linkedAltarPos = altarPos;
        setChanged();
    }

    public void unlink() {
        this.linkedAltarPos = null;
        setChanged();
    }

    @Nullable
    private FusionAltarBlockEntity getLinkedAltar() {
        if (linkedAltarPos == null || level == null) return null;
        // Anything else at the position, including an unloaded chunk's missing block entity,
        // counts as no altar.
        if (level.getBlockEntity(linkedAltarPos) instanceof FusionAltarBlockEntity altar) return altar;
        return null;
    }

    public IItemHandler getHandler() { return handler; }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Nothing is written when unlinked.
        if (linkedAltarPos != null) tag.putLong("LinkedAltar", linkedAltarPos.asLong());
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Without the key the field keeps its current value rather than resetting to null.
        if (tag.contains("LinkedAltar")) linkedAltarPos = BlockPos.of(tag.getLong("LinkedAltar"));
    }
}
