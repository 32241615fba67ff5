/*
 * Acts as an item-output port for a fusion altar and stores nothing itself. Its handler resolves
 * the linked altar on each call and, for reads, exposes the altar's result item. Extraction pulls
 * from slot 1 of the altar's inventory, and inserts are always refused. The link position is the
 * only saved state, kept as a packed long. With no altar at that position the hatch reports an
 * empty slot and yields nothing.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public class MultiblockOutputHatchBlockEntity extends BlockEntity {

    /**
     * Null when unlinked. It changes only through linkToAltar, unlink or loading.
     */
    private BlockPos linkedAltarPos = null;

    private final IItemHandler handler = new IItemHandler() {
        @Override public int getSlots() { return 1; }

        @Override
        public ItemStack getStackInSlot(int slot) {
            FusionAltarBlockEntity altar = getLinkedAltar();
            if (altar == null) return ItemStack.EMPTY;
            // Expose the altar's result item.
            return altar.getResultItem();
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Nobody inserts into the output hatch.
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            FusionAltarBlockEntity altar = getLinkedAltar();
            if (altar == null) return ItemStack.EMPTY;
            // Pull directly from the altar's inventory slot 1.
            return altar.getInventory().extractItem(1, amount, simulate);
        }

        // Reports the default item stack size whether or not an altar is linked.
        @Override public int getSlotLimit(int slot) { return Item.DEFAULT_MAX_STACK_SIZE; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Never let external items enter via this hatch.
            return false;
        }
    };

    public MultiblockOutputHatchBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Stores the position without checking what is there; getLinkedAltar does that check on each
     * use.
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
        // Any other block entity, or none at all, is treated as unlinked.
        if (level.getBlockEntity(linkedAltarPos) instanceof FusionAltarBlockEntity altar) return altar;
        return null;
    }

    public IItemHandler getHandler() { return handler; }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An unlinked hatch writes no key.
        if (linkedAltarPos != null) tag.putLong("LinkedAltar", linkedAltarPos.asLong());
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without the key leaves the current link untouched.
        if (tag.contains("LinkedAltar")) linkedAltarPos = BlockPos.of(tag.getLong("LinkedAltar"));
    }
}
