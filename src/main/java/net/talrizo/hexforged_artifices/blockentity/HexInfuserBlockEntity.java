/*
 * Runs a two-ingredient infusing machine on the server: each tick it first pulls mana from
 * connected storages into its buffer. It then looks up an infusing recipe matching the input and
 * infusion slots, spends a per-tick share of that recipe's mana cost and advances progress. When
 * progress reaches the recipe's time it adds the result to the output slot and consumes one of
 * each ingredient. Progress and max progress are saved to NBT and exposed to the menu through four
 * ContainerData values and to Jade as a fraction. The LIT block state is switched on while a craft
 * advances and off when no craft is possible.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.block.HexInfuserBlock;
import net.talrizo.hexforged_artifices.capability.SidedItemHandler;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.HexInfuserMenu;
import net.talrizo.hexforged_artifices.recipe.InfusingRecipe;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;

import org.jetbrains.annotations.Nullable;

public class HexInfuserBlockEntity extends MachineBlockEntity implements MenuProvider, ISideConfigurable, IManaConsumer, IJadeMachineProvider {

    /**
     * Capacity handed to the superclass as the mana buffer; getMaxMana reports this constant
     * rather than asking the storage.
     */
    public static final long MANA_BUFFER    = 5_000L;
    public static final int  MAX_CONNECTIONS = 4;
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_INFUSION = 1;
    public static final int SLOT_OUTPUT = 2;
    /**
     * Three slots, indexed by the constants above; isItemValid rejects only the output slot, while
     * craftItem fills that slot through setStackInSlot and grow, which do not consult isItemValid.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot != SLOT_OUTPUT;
        }
    };
    /**
     * Ticks spent on the current craft; cleared on completion and whenever no recipe can be
     * crafted.
     */
    private int progress = 0;
    /**
     * Overwritten with the recipe's infuse time on every crafting tick, so 100 only matters before
     * the first craft or after loading.
     */
    private int maxProgress = 100;
    // Mana is split into low and high 32-bit halves (indices 0 and 1) for menu syncing
    protected final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Example: 5,000 mana gives index 0 = 5000 and index 1 = 0; a long above the int
                // range carries its upper bits in index 1.
                case 0 -> (int)(manaStorage.getMana() & 0xFFFFFFFFL);
                case 1 -> (int)(manaStorage.getMana() >>> 32);
                case 2 -> progress;
                case 3 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Only progress and max progress accept writes; the mana indices and any other index
            // are ignored.
            switch (index) {
                case 2 -> progress = value;
                case 3 -> maxProgress = value;
            }
        }

        @Override public int getCount() { return 4; }
    };

    /**
     * One cached handler per Direction ordinal, six in all, each sharing the same inventory and
     * side config.
     */
    private final SidedItemHandler[] sidedHandlers = new SidedItemHandler[6];

    /**
     * A null side yields null instead of a handler; later calls for the same side return the
     * instance built on the first call.
     */
    public SidedItemHandler getSidedHandler(Direction side) {
        if (side == null) return null;
        int i = side.ordinal();
        if (sidedHandlers[i] == null) {
            sidedHandlers[i] = new SidedItemHandler(inventory, sideConfig, side);
        }
        return sidedHandlers[i];
    }

    public HexInfuserBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, MANA_BUFFER, false, true, FlowPriority.CONSUMER);
    }

    /**
     * Client levels return at once, so crafting and mana transfer happen only on the server; mana
     * is pulled before processing so mana received this tick can pay for this tick's progress.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, HexInfuserBlockEntity be) {
        if (level.isClientSide) return;

        be.pullManaFromNetwork(level);
        be.processInfusing(level, pos, state);

        syncIfDirty(level, pos, state, be);
    }

    @Override
    public boolean isConfigurableSide(Direction dir) {
        // World up and down are never configurable; of the horizontal sides, any that toRelative
        // maps to up, down or NORTH is also excluded.
        if (dir == Direction.UP || dir == Direction.DOWN) return false;

        Direction relative = toRelative(dir);

        if (relative == Direction.UP || relative == Direction.DOWN) return false;
        if (relative == Direction.NORTH) return false;
        return true;
    }

    private void pullManaFromNetwork(Level level) {
        // Fullness is checked only once; within the loop the free space is read again per source,
        // so later sources are asked for less.
        if (manaStorage.isFull()) return;
        for (BlockPos connPos : connections) {
            BlockEntity connBe = level.getBlockEntity(connPos);
            if (!(connBe instanceof IManaStorage source)) continue;
            if (!source.canExtract()) continue;

            // Each source is asked for at most 200 per tick. Example: free space 150 and a rich
            // source gives wanted 150, canGet 150, overflow 0, so 150 moves.
            long wanted  = Math.min(manaStorage.getFreeSpace(), 200L);
            long canGet  = source.extractMana(wanted, ManaAction.SIMULATE);
            if (canGet <= 0) continue;

            // Both sides are simulated first so the executed extract and insert use the same
            // amount and no mana is lost between them.
            long overflow = manaStorage.insertMana(canGet, ManaAction.SIMULATE);
            long toMove   = canGet - overflow;
            if (toMove <= 0) continue;

            source.extractMana(toMove, ManaAction.EXECUTE);
            manaStorage.insertMana(toMove, ManaAction.EXECUTE);
        }
    }

    private void processInfusing(Level level, BlockPos pos, BlockState state) {
        var recipe = getCurrentRecipe(level);

        // Crafting needs a matching recipe and room in the output; mana sufficiency is checked
        // separately below.
        if (recipe.isPresent() && canCraft(recipe.get().value(), level)) {
            var r = recipe.get().value();

            this.maxProgress = r.getInfuseTime();

            // A cost of 250 over 100 ticks draws 3 for 50 ticks and 2 for 50. A cost of 50 draws 1
            // per tick.
            long manaPerTick = manaForTick(r.getManaCost(), this.maxProgress, this.progress);
            if (manaStorage.getMana() < manaPerTick) {
                // With too little mana the tick returns without touching progress or LIT, so the
                // craft pauses rather than resets.
                return;
            }

            manaStorage.extractManaInternal(manaPerTick, ManaAction.EXECUTE);
            this.progress++;

            boolean wasLit = state.getValue(HexInfuserBlock.LIT);
            // UPDATE_ALL notifies neighbours and sends the change to clients. It is written only on a
            // change to avoid redundant block updates.
            if (!wasLit) {
                level.setBlock(pos, state.setValue(HexInfuserBlock.LIT, true), Block.UPDATE_ALL);
            }

            // After the final tick the result is produced and progress restarts from zero for the
            // next item.
            if (progress >= maxProgress) {
                craftItem(r, level);
                progress = 0;
            }
            setChanged();
        } else {
            // Reached when there is no recipe or the output cannot take the result; partial
            // progress is discarded.
            if (progress > 0) {
                progress = 0;
                setChanged();
            }
            boolean wasLit = state.getValue(HexInfuserBlock.LIT);
            if (wasLit) {
                level.setBlock(pos, state.setValue(HexInfuserBlock.LIT, false), Block.UPDATE_ALL);
            }
        }
    }

    private Optional<RecipeHolder<InfusingRecipe>> getCurrentRecipe(Level level) {
        // Without a level no lookup is possible, so no recipe is reported.
        if (level == null) return Optional.empty();
        return level.getRecipeManager().getRecipeFor(
                ModRecipeTypes.INFUSING.get(),
                new InfusingRecipe.InfusingInput(
                        inventory.getStackInSlot(SLOT_INPUT),
                        inventory.getStackInSlot(SLOT_INFUSION)
                ),
                level
        );
    }

    /**
     * Example: output holds 60 of the result item, recipe yields 4, max stack 64, so 64 <= 64
     * passes; with 61 held it fails.
     */
    private boolean canCraft(InfusingRecipe recipe, Level level) {
        ItemStack result = recipe.getResultItem(level.registryAccess());
        ItemStack output = inventory.getStackInSlot(SLOT_OUTPUT);

        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    private void craftItem(InfusingRecipe recipe, Level level) {
        // Copied so the stack put in the output slot is not the recipe's own result instance.
        ItemStack result = recipe.getResultItem(level.registryAccess()).copy();
        ItemStack output = inventory.getStackInSlot(SLOT_OUTPUT);

        if (output.isEmpty()) {
            inventory.setStackInSlot(SLOT_OUTPUT, result);
        } else {
            // Grows the slot stack in place; canCraft has already ensured the sum fits, and
            // processInfusing calls setChanged afterwards.
            output.grow(result.getCount());
        }

        // Consumes exactly one of each ingredient per craft, whatever the recipe matched.
        inventory.extractItem(SLOT_INPUT,   1, false);
        inventory.extractItem(SLOT_INFUSION, 1, false);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without an inventory entry leaves the current contents untouched; missing progress
        // keys read as 0.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        progress    = tag.getInt("Progress");
        maxProgress = tag.getInt("MaxProgress");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.hexforged_artifices.hex_infuser");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // Passes the shared data so the menu sees live mana, progress and max progress.
        return new HexInfuserMenu(id, inv, this, data);
    }

    @Override public long getMana() { return manaStorage.getMana(); }
    @Override public long getMaxMana() { return MANA_BUFFER; }

    public int getProgress() { return progress; }
    public int getMaxProgress() { return maxProgress; }
    @Override public int getMaxConnections() { return MAX_CONNECTIONS; }
    @Override
    public ItemStackHandler getJadeInventory() { return inventory; }

    @Override
    public int[] getJadeInputSlots() { return new int[]{SLOT_INPUT, SLOT_INFUSION}; }

    @Override
    public int getJadeOutputSlot() { return SLOT_OUTPUT; }

    @Override
    public float getJadeProgress() {
        // Example: progress 25 of 100 gives 0.25; a zero max progress yields 0 instead of dividing
        // by zero.
        return getMaxProgress() > 0 ? (float) getProgress() / (float) getMaxProgress() : 0f;
    }
}
