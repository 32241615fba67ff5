/*
 * Runs a single-input pressing machine on the server: each tick it pulls mana from connected
 * storages, then advances a pressing recipe that matches the input slot. A craft advances only
 * while the whole recipe cost is held in storage; each tick draws a share of that cost. When
 * progress reaches the press time the result is added to the output and one input is consumed.
 * After processing, tick sets the LIT block state from whether progress is above zero. Progress
 * and max progress are saved under lowercase NBT keys and exposed to the menu and Jade like the
 * infuser's.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.Optional;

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
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.block.HexPressBlock;
import net.talrizo.hexforged_artifices.capability.SidedItemHandler;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.HexPressMenu;
import net.talrizo.hexforged_artifices.recipe.HexPressingRecipe;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;

import org.jetbrains.annotations.Nullable;

public class HexPressBlockEntity extends MachineBlockEntity implements MenuProvider, ISideConfigurable, IManaConsumer, IJadeMachineProvider {
    /**
     * Two slots: only the input accepts items through isItemValid; the output is filled by
     * craftItem directly.
     */
    public static final int SLOT_INPUT   = 0;
    public static final int SLOT_OUTPUT  = 1;
    public static final int MAX_CONNECTIONS = 4;
    /**
     * Buffer size passed to the superclass; twice the infuser's.
     */
    public static final long MANA_BUFFER     = 10_000L;

    /**
     * Progress is reset to zero on completion, so the tick a craft finishes reads as inactive, and
     * a one-tick recipe never reads as active.
     */
    public boolean isActive() { return progress > 0; }

    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return slot == SLOT_INPUT; }
    };

    /**
     * Ticks spent on the current craft; cleared when a craft completes or when crafting becomes
     * impossible.
     */
    private int progress     = 0;
    private int maxProgress  = 100;
    /**
     * Refreshed from the active recipe each crafting tick; it is not written to NBT or to the
     * ContainerData.
     */
    private long manaCost    = 5;
    // Mana is split into low and high 32-bit halves (indices 0 and 1) for menu syncing
    protected final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Example: 10,000 mana gives index 0 = 10000 and index 1 = 0.
                case 0 -> (int)(manaStorage.getMana() & 0xFFFFFFFFL);
                case 1 -> (int)(manaStorage.getMana() >>> 32);
                case 2 -> progress;
                case 3 -> maxProgress;
                default -> 0;
            };
        }
        @Override
        public void set(int index, int value) {
            // Only indices 2 and 3 are writable; writes to mana indices are dropped.
            switch (index) {
                case 2 -> progress    = value;
                case 3 -> maxProgress = value;
            }
        }
        @Override
        public int getCount() { return 4; }
    };

    /**
     * Six cached handlers, one per Direction ordinal, each wrapping the same item handler and side
     * config.
     */
    private final SidedItemHandler[] sidedHandlers = new SidedItemHandler[6];

    public SidedItemHandler getSidedHandler(Direction side) {
        // A null side returns null; otherwise the handler is created on first request and reused
        // afterwards.
        if (side == null) return null;
        int i = side.ordinal();
        if (sidedHandlers[i] == null) {
            sidedHandlers[i] = new SidedItemHandler(itemHandler, sideConfig, side);
        }
        return sidedHandlers[i];
    }

    public HexPressBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, MANA_BUFFER, false, true, FlowPriority.CONSUMER);
    }

    public ItemStackHandler getItemHandler() { return itemHandler; }

    /**
     * Order matters: mana is pulled before processing, and LIT is read from progress only after
     * processing has updated it.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, HexPressBlockEntity be) {
        if (level.isClientSide) return;

        be.pullManaFromNetwork(level);
        be.processPressing(level);

        // LIT is recomputed from progress after processing and written with UPDATE_ALL only when it
        // changes.
        boolean wasLit = state.getValue(HexPressBlock.LIT);
        boolean nowLit = be.isActive();
        if (wasLit != nowLit) {
            level.setBlock(pos, state.setValue(HexPressBlock.LIT, nowLit), Block.UPDATE_ALL);
        }

        syncIfDirty(level, pos, state, be);
    }

    @Override
    public boolean isConfigurableSide(Direction dir) {
        // World up and down are always closed, as are horizontal sides that toRelative maps to up,
        // down or NORTH.
        if (dir == Direction.UP || dir == Direction.DOWN) return false;

        Direction relative = toRelative(dir);

        if (relative == Direction.UP || relative == Direction.DOWN) return false;
        if (relative == Direction.NORTH) return false;
        return true;
    }

    private void processPressing(Level level) {
        Optional<HexPressingRecipe> recipe = getCurrentRecipe();
        // canCraft requires the full recipe cost in storage on every tick, while each tick draws
        // about cost divided by press time. For example, with a cost of 500 over 100 ticks, at
        // least 500 must be held each tick and 5 are drawn. If stored mana drops below 500,
        // progress resets.
        if (recipe.isPresent() && canCraft(recipe.get())) {
            HexPressingRecipe r = recipe.get();
            this.maxProgress    = r.getPressTime();
            this.manaCost       = r.getManaCost();
            // The per-tick share is drawn without its own balance check; the full-cost check in
            // canCraft is the only guard.
            long manaPerTick = manaForTick(r.getManaCost(), maxProgress, progress);
            manaStorage.extractManaInternal(manaPerTick, ManaAction.EXECUTE);
            progress++;
            // Completion produces the item and restarts the counter at zero.
            if (progress >= maxProgress) {
                craftItem(r);
                progress = 0;
            }
            setChanged();
        } else if (progress > 0) {
            progress = 0;
            setChanged();
        }
    }

    private void pullManaFromNetwork(Level level) {
        if (manaStorage.isFull()) return;
        // Each source is capped at 200 per tick and at the current free space. Example: free space
        // 300, source can give 120, overflow 0, so 120 moves.
        for (BlockPos connPos : connections) {
            BlockEntity connBe = level.getBlockEntity(connPos);
            if (!(connBe instanceof IManaStorage source)) continue;
            if (!source.canExtract()) continue;
            long wanted = Math.min(manaStorage.getFreeSpace(), 200L);
            long canGet = source.extractMana(wanted, ManaAction.SIMULATE);
            if (canGet <= 0) continue;
            // The insert is simulated first so the executed extract never takes more than the
            // buffer will accept.
            long overflow = manaStorage.insertMana(canGet, ManaAction.SIMULATE);
            long toMove   = canGet - overflow;
            if (toMove <= 0) continue;

            source.extractMana(toMove, ManaAction.EXECUTE);
            manaStorage.insertMana(toMove, ManaAction.EXECUTE);
        }
    }

    private boolean canCraft(HexPressingRecipe recipe) {
        // The full recipe cost must be held, not just one tick's share.
        if (manaStorage.getMana() < recipe.getManaCost()) return false;
        ItemStack result = recipe.getResultItem(level.registryAccess());
        ItemStack output = itemHandler.getStackInSlot(SLOT_OUTPUT);
        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        // Example: 62 held, recipe yields 2, max stack 64 gives 64 <= 64 and passes; 63 held
        // fails.
        return output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    private Optional<HexPressingRecipe> getCurrentRecipe() {
        // Without a level there is nothing to search, so no recipe is returned.
        if (level == null) return Optional.empty();
        return level.getRecipeManager()
                .getRecipeFor(
                        ModRecipeTypes.HEX_PRESSING.get(),
                        new SingleRecipeInput(itemHandler.getStackInSlot(SLOT_INPUT)),
                        level
                ).map(RecipeHolder::value);
    }

    private void craftItem(HexPressingRecipe recipe) {
        // Copied so the output slot never holds the recipe's own result stack.
        ItemStack result = recipe.getResultItem(level.registryAccess()).copy();
        ItemStack output = itemHandler.getStackInSlot(SLOT_OUTPUT);
        if (output.isEmpty()) {
            itemHandler.setStackInSlot(SLOT_OUTPUT, result);
        } else {
            // canCraft already guarantees the grown stack fits within its max size.
            output.grow(result.getCount());
        }
        // Exactly one input is consumed per completed craft.
        itemHandler.extractItem(SLOT_INPUT, 1, false);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // These keys are lowercase, unlike the infuser's capitalised ones.
        tag.put("inventory", itemHandler.serializeNBT(registries));
        tag.putInt("progress", progress);
        tag.putInt("maxProgress", maxProgress);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        itemHandler.deserializeNBT(registries, tag.getCompound("inventory"));
        // Absent keys read as 0 through getInt.
        progress    = tag.getInt("progress");
        maxProgress = tag.getInt("maxProgress");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.hexforged_artifices.hex_press");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new HexPressMenu(containerId, playerInv, this, data);
    }

    @Override public int getMaxConnections() { return MAX_CONNECTIONS; }
    public double getProgressFraction() {
        // A zero max progress returns 0 instead of dividing by zero; example 50 of 100 gives 0.5.
        return maxProgress > 0 ? (double) progress / maxProgress : 0;
    }

    public int getProgress()    { return progress; }
    public int getMaxProgress() { return maxProgress; }
    @Override
    public ItemStackHandler getJadeInventory() { return getItemHandler(); }
    @Override
    public int[] getJadeInputSlots() { return new int[]{ SLOT_INPUT }; }
    @Override
    public int getJadeOutputSlot() { return SLOT_OUTPUT; }
    @Override
    public float getJadeProgress() {
        return (float) getProgressFraction();
    }
}
