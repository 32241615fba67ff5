/*
 * Runs an alloy furnace on the server. Each tick counts down the burn, looks up an alloying recipe
 * for slots 0-2, burns new fuel only when the result fits the output, and advances progress until
 * the recipe's smelt time is reached. The tick, the menu's ContainerData, Jade and NBT all share
 * the burn and progress fields, and the LIT block state follows burnTime. Automation goes through
 * one wrapper per face, which checks the side configuration before it reaches the inner inventory.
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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.block.AlloyFurnaceBlock;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.menu.AlloyFurnaceMenu;
import net.talrizo.hexforged_artifices.recipe.AlloyingRecipe;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;
import net.talrizo.hexforged_artifices.side.SideMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fuel-fired furnace that alloys the three input slots into one result. It holds no mana: the
 * MachineBlockEntity base gives it side modes and the wrench pick-up, with a tank of 0 and no
 * links.
 *
 * Slots: 0-2 inputs, 3 fuel, 4 output.
 */
public class AlloyFurnaceBlockEntity extends MachineBlockEntity implements MenuProvider, ISideConfigurable, IJadeMachineProvider {
    public static final int SLOT_FUEL = 3;
    public static final int SLOT_OUTPUT = 4;
    public static final int SLOT_COUNT = 5;

    public final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // The fuel slot takes only items that burn. The output is filled by the furnace alone.
            if (slot == SLOT_FUEL) return isFuel(stack);
            // Slots 0-2 accept anything. SLOT_OUTPUT refuses inserts, yet alloy can still fill it
            // because setStackInSlot and grow skip this check.
            return slot != SLOT_OUTPUT;
        }
    };

    private int burnTime = 0;
    private int maxBurnTime = 0;
    private int progress = 0;
    /**
     * 200 only lasts until the first tick that burns with a recipe, which replaces it with that
     * recipe's smelt time.
     */
    private int maxProgress = 200;

    /**
     * The menu reads the four fields by index 0-3; set writes synced values back into the same
     * fields.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> burnTime;
                case 1 -> maxBurnTime;
                case 2 -> progress;
                case 3 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> burnTime = value;
                case 1 -> maxBurnTime = value;
                case 2 -> progress = value;
                case 3 -> maxProgress = value;
            }
        }

        @Override
        public int getCount() { return 4; }
    };

    /**
     * One automation view per face, created on first use. INPUT faces insert into the inputs and
     * the fuel slot; OUTPUT faces extract the output.
     */
    private final IItemHandler[] automationHandlers = new IItemHandler[6];

    public AlloyFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 0, false, false);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AlloyFurnaceBlockEntity be) {
        if (level.isClientSide) return;

        boolean changed = false;
        // The burn counts down every tick, even when nothing can be alloyed, so fuel that is
        // already lit keeps burning away.
        if (be.burnTime > 0) {
            be.burnTime--;
            changed = true;
        }

        Optional<RecipeHolder<AlloyingRecipe>> recipe = be.findRecipe(level);
        // canAlloy needs a matching recipe and room for its whole result in the output slot.
        boolean canAlloy = recipe.isPresent() && be.canOutput(recipe.get().value().getResultItem(level.registryAccess()));

        // Fuel is only burned when there is something to alloy.
        if (be.burnTime <= 0 && canAlloy && be.consumeFuel()) changed = true;

        // There are three cases. Burning with a workable recipe advances progress. With no
        // workable recipe, progress resets. With a valid recipe but no fuel, progress drops by 2
        // per tick, e.g. 7, 5, 3, 1, 0.
        if (be.burnTime > 0 && canAlloy) {
            AlloyingRecipe r = recipe.get().value();
            // With a smelt time of 100, the result comes on the 100th burning tick; max(1) makes a
            // smelt time of 0 or less finish on the first tick.
            be.maxProgress = Math.max(1, r.getSmeltTime());
            be.progress++;
            if (be.progress >= be.maxProgress) {
                be.alloy(r, level);
                // Progress restarts from 0 after each result, so the next item needs a full smelt
                // time.
                be.progress = 0;
            }
            changed = true;
        } else if (!canAlloy) {
            // No recipe or a blocked output discards progress.
            if (be.progress > 0) changed = true;
            be.progress = 0;
        } else if (be.progress > 0) {
            // Out of fuel with a valid recipe: progress cools down, as in a vanilla furnace.
            be.progress = Math.max(0, be.progress - 2);
            changed = true;
        }

        boolean nowLit = be.burnTime > 0;
        // The block is rewritten only when LIT actually changes; UPDATE_ALL sends the new state to
        // clients.
        if (state.getValue(AlloyFurnaceBlock.LIT) != nowLit) {
            level.setBlock(pos, state.setValue(AlloyFurnaceBlock.LIT, nowLit), Block.UPDATE_ALL);
        }
        if (changed) be.setChanged();
        syncIfDirty(level, pos, state, be);
    }

    private Optional<RecipeHolder<AlloyingRecipe>> findRecipe(Level level) {
        return level.getRecipeManager().getRecipeFor(
                ModRecipeTypes.ALLOYING.get(),
                new AlloyingRecipe.AlloyingInput(
                        inventory.getStackInSlot(0),
                        inventory.getStackInSlot(1),
                        inventory.getStackInSlot(2)),
                level);
    }

    private boolean canOutput(ItemStack result) {
        ItemStack output = inventory.getStackInSlot(SLOT_OUTPUT);
        if (output.isEmpty()) return true;
        // Example with a max stack of 64: 60 in the output plus a result of 4 fits, but a result
        // of 5 does not. A different item or different components never fits.
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    /**
     * Starts a new burn from the fuel slot. A bucket-like remainder (lava bucket) stays in the
     * slot when the fuel stack runs out.
     */
    private boolean consumeFuel() {
        ItemStack fuel = inventory.getStackInSlot(SLOT_FUEL);
        if (!isFuel(fuel)) return false;
        // maxBurnTime is kept so the menu can show how much of the current fuel item is left.
        maxBurnTime = fuel.getBurnTime(null);
        burnTime = maxBurnTime;
        // Read before the extract, while the slot stack still holds the fuel item.
        ItemStack remainder = fuel.getCraftingRemainingItem();
        inventory.extractItem(SLOT_FUEL, 1, false);
        // The remainder is only put into the slot once the extract has emptied it, as with a
        // single lava bucket.
        if (!remainder.isEmpty() && inventory.getStackInSlot(SLOT_FUEL).isEmpty()) {
            inventory.setStackInSlot(SLOT_FUEL, remainder);
        }
        return true;
    }

    private void alloy(AlloyingRecipe recipe, Level level) {
        ItemStack result = recipe.getResultItem(level.registryAccess());
        ItemStack output = inventory.getStackInSlot(SLOT_OUTPUT);
        if (output.isEmpty()) {
            // A copy goes into the slot, so growing the slot later cannot change the stack the
            // recipe returned.
            inventory.setStackInSlot(SLOT_OUTPUT, result.copy());
        } else {
            // grow changes the live slot stack without calling onContentsChanged, which is why
            // setChanged is called at the end.
            output.grow(result.getCount());
        }
        // The recipe shrinks the live slot stacks, one item per ingredient.
        recipe.consumeInputs(new ItemStack[]{
                inventory.getStackInSlot(0), inventory.getStackInSlot(1), inventory.getStackInSlot(2)});
        setChanged();
    }

    public static boolean isFuel(ItemStack stack) {
        // Burn time is asked with a null recipe type, the same way consumeFuel does.
        return !stack.isEmpty() && stack.getBurnTime(null) > 0;
    }

    public boolean isBurning() { return burnTime > 0; }

    @Override
    public boolean isConfigurableSide(Direction dir) {
        // As the hex furnace: the horizontal faces except the front.
        if (dir == Direction.UP || dir == Direction.DOWN) return false;
        // toRelative turns the world face into the block's own frame, where NORTH is the front.
        return toRelative(dir) != Direction.NORTH;
    }

    /**
     * The item handler other blocks see on a face. A null side gets no handler.
     */
    @Nullable
    public IItemHandler getAutomationHandler(@Nullable Direction side) {
        if (side == null) return null;
        int i = side.ordinal();
        // Created on first request and cached by Direction ordinal, so every later call returns
        // the same wrapper for that face.
        if (automationHandlers[i] == null) automationHandlers[i] = createAutomationHandler(side);
        return automationHandlers[i];
    }

    private IItemHandler createAutomationHandler(Direction side) {
        // The wrapper reads sideConfig on every call, so a face whose mode is changed with the
        // wrench takes effect without a new wrapper.
        return new IItemHandler() {
            @Override
            public int getSlots() { return inventory.getSlots(); }

            @Override
            public @NotNull ItemStack getStackInSlot(int slot) { return inventory.getStackInSlot(slot); }

            @Override
            public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
                // Inputs and fuel only, through INPUT faces; the inner handler checks the fuel.
                if (sideConfig.getMode(side) != SideMode.INPUT || slot == SLOT_OUTPUT) return stack;
                return inventory.insertItem(slot, stack, simulate);
            }

            @Override
            public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Only the output slot can be taken out, and only through OUTPUT faces; everything
                // else returns EMPTY, so inputs and fuel stay put.
                if (sideConfig.getMode(side) != SideMode.OUTPUT || slot != SLOT_OUTPUT) return ItemStack.EMPTY;
                return inventory.extractItem(slot, amount, simulate);
            }

            @Override
            public int getSlotLimit(int slot) { return inventory.getSlotLimit(slot); }

            @Override
            public boolean isItemValid(int slot, @NotNull ItemStack stack) { return inventory.isItemValid(slot, stack); }
        };
    }

    @Override
    public int getMaxConnections() { return 0; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.hexforged_artifices.alloy_furnace");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // The menu gets the live ContainerData, so burn and progress reach the screen.
        return new AlloyFurnaceMenu(id, inv, this, data);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", inventory.serializeNBT(provider));
        tag.putInt("BurnTime", burnTime);
        tag.putInt("MaxBurnTime", maxBurnTime);
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(provider, tag.getCompound("Inventory"));
        }
        // Missing keys read as 0. A MaxProgress of 0 is handled by getJadeProgress and is replaced
        // by the recipe's time on the next burning tick.
        burnTime = tag.getInt("BurnTime");
        maxBurnTime = tag.getInt("MaxBurnTime");
        progress = tag.getInt("Progress");
        maxProgress = tag.getInt("MaxProgress");
    }

    @Override
    public ItemStackHandler getJadeInventory() { return inventory; }

    @Override
    public int[] getJadeInputSlots() { return new int[]{0, 1, 2}; }

    @Override
    public int getJadeOutputSlot() { return SLOT_OUTPUT; }

    /**
     * Example: progress 50 of 200 gives 0.25; a maxProgress of 0 gives 0 instead of a division by
     * zero.
     */
    @Override
    public float getJadeProgress() { return maxProgress > 0 ? (float) progress / maxProgress : 0f; }
}
