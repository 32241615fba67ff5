/*
 * Mana-powered furnace: each server tick it pulls mana from linked connections into a 10,000
 * buffer, then smelts slot 0 into slot 1, trying a hex smelting recipe before a vanilla one.
 * Progress advances one step per tick only when the per-tick mana cost can be paid, and the
 * block's LIT state follows whether progress is above zero. Mana and progress reach the menu
 * through containerData, the inventory is exposed per side through cached SidedItemHandler
 * objects, and inventory, progress and maxProgress are stored in NBT.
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
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.block.HexFurnaceBlock;
import net.talrizo.hexforged_artifices.capability.SidedItemHandler;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.HexFurnaceMenu;
import net.talrizo.hexforged_artifices.recipe.HexSmeltingRecipe;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;

public class HexFurnaceBlockEntity extends MachineBlockEntity implements MenuProvider, ISideConfigurable, IManaConsumer, IJadeMachineProvider {
    /**
     * progress returns to 0 when input is missing or unsmeltable, when output is blocked, and
     * after each finished item.
     */
    public boolean isActive() {
        return progress > 0;
    }

    @Override
    public boolean isConfigurableSide(Direction dir) {
        // World top and bottom are never configurable; of the rest, any side whose toRelative
        // direction is UP, DOWN or NORTH is excluded too.
        if (dir == Direction.UP || dir == Direction.DOWN) return false;
        Direction relative = toRelative(dir);
        return relative != Direction.UP &&
                relative != Direction.DOWN &&
                relative != Direction.NORTH;
    }

    public static final long MANA_BUFFER = 10_000;
    public static final int MAX_CONNECTIONS = 4;

    /**
     * Slot 0 is input, slot 1 output. isItemValid accepts only slot 0, so handler inserts can't
     * fill the output; completeRecipe writes slot 1 with setStackInSlot and grow instead.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            HexFurnaceBlockEntity.this.setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == 0;
        }
    };

    private int progress = 0;
    /**
     * Replaced by the matched recipe's cooking time on each processSmelting pass, or by the saved
     * value on load.
     */
    private int maxProgress = 200;
    private long manaCostPerTick = 0L;

    // Mana is a long, so it is synced as its low and high 32 bits
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Example: 10,000 mana gives 10,000 at index 0 and 0 at index 1; index 1 only
                // becomes non-zero above 2^32 - 1.
                case 0 -> (int) (manaStorage.getMana() & 0xFFFFFFFFL);
                case 1 -> (int) (manaStorage.getMana() >>> 32);
                case 2 -> progress;
                case 3 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Only progress and maxProgress are writable; writes to the mana indices are ignored.
            if (index == 2) progress = value;
            if (index == 3) maxProgress = value;
        }

        @Override
        public int getCount() {
            return 4;
        }
    };

    private final SidedItemHandler[] sidedHandlers = new SidedItemHandler[6];

    /**
     * One handler per Direction.ordinal(), created on first request and reused; a null side
     * returns null.
     */
    public SidedItemHandler getSidedHandler(Direction side) {
        if (side == null) return null;
        int i = side.ordinal();
        if (sidedHandlers[i] == null) {
            sidedHandlers[i] = new SidedItemHandler(inventory, sideConfig, side);
        }
        return sidedHandlers[i];
    }

    public HexFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, MANA_BUFFER, false, true, MachineBlockEntity.FlowPriority.CONSUMER);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, HexFurnaceBlockEntity be) {
        if (level.isClientSide) return;

        // Mana is pulled before smelting so mana arriving this tick can pay for this tick's step;
        // LIT is then compared against the updated progress.
        be.pullManaFromNetwork(level);
        be.processSmelting(level);

        boolean wasLit = state.getValue(HexFurnaceBlock.LIT);
        boolean nowLit = be.isActive();
        if (wasLit != nowLit) {
            level.setBlock(pos, state.setValue(HexFurnaceBlock.LIT, nowLit), Block.UPDATE_ALL);
        }

        MachineBlockEntity.syncIfDirty(level, pos, state, be);
    }

    private void pullManaFromNetwork(Level level) {
        // For each connection allowing extraction, asks for the smaller of 200 and the buffer's
        // free space, checks how much the buffer would take, then executes both sides with that
        // same amount. Free space is re-read per connection, so the total per tick is capped by
        // the buffer.
        if (manaStorage.isFull()) return;

        for (BlockPos connPos : connections) {
            BlockEntity connBe = level.getBlockEntity(connPos);
            if (connBe instanceof IManaStorage source) {
                if (!source.canExtract()) continue;

                long wanted = Math.min(manaStorage.getFreeSpace(), 200L);
                long canGet = source.extractMana(wanted, ManaAction.SIMULATE);
                if (canGet <= 0) continue;

                long overflow = manaStorage.insertMana(canGet, ManaAction.SIMULATE);
                long toMove = canGet - overflow;
                if (toMove <= 0) continue;

                source.extractMana(toMove, ManaAction.EXECUTE);
                manaStorage.insertMana(toMove, ManaAction.EXECUTE);
            }
        }
    }

    private void processSmelting(Level level) {
        ItemStack input = inventory.getStackInSlot(0);
        if (input.isEmpty()) {
            resetProgress();
            return;
        }

        Optional<RecipeHolder<HexSmeltingRecipe>> hexRecipe =
                findHexRecipe(level, input);

        // A matching hex recipe means the vanilla lookup is never made, so hex recipes override
        // vanilla smelting for the same input.
        Optional<RecipeHolder<SmeltingRecipe>> vanillaRecipe =
                hexRecipe.isPresent() ? Optional.empty() : findVanillaRecipe(level, input);

        if (hexRecipe.isEmpty() && vanillaRecipe.isEmpty()) {
            resetProgress();
            return;
        }

        ItemStack result;
        long manaCostTotal;
        int cookTime;

        if (hexRecipe.isPresent()) {
            HexSmeltingRecipe r = hexRecipe.get().value();
            result = r.getResultItem(level.registryAccess());
            manaCostTotal = r.getManaCost();
            cookTime = r.getCookingTime();
        } else {
            SmeltingRecipe r = vanillaRecipe.get().value();
            result = r.getResultItem(level.registryAccess());
            manaCostTotal = 100L;
            cookTime = r.getCookingTime();
        }

        // Set every pass, so swapping to another smeltable input mid-smelt changes the target but
        // keeps the current progress.
        maxProgress = cookTime;
        // Example: 100 mana over 200 ticks gives 0, which is raised to 1, so a vanilla smelt costs
        // 200 mana. 1000 over 200 gives 5 per tick.
        manaCostPerTick = manaForTick(manaCostTotal, cookTime, progress);

        ItemStack output = inventory.getStackInSlot(1);
        // A full or mismatched output slot resets progress instead of pausing it.
        if (!canInsertResult(output, result)) {
            resetProgress();
            return;
        }

        // Too little mana pauses: progress stays and resumes once enough has been pulled.
        if (manaStorage.getMana() < manaCostPerTick) {
            return;
        }

        manaStorage.extractManaInternal(manaCostPerTick, ManaAction.EXECUTE);
        progress++;

        if (progress >= maxProgress) {
            completeRecipe(input, result);
            progress = 0;
        }
    }

    /**
     * An empty output slot gets a copy of the result so it holds its own stack; otherwise the
     * existing stack grows by the result count, which canInsertResult has checked fits. The slot 0
     * stack is shrunk in place by one.
     */
    private void completeRecipe(ItemStack input, ItemStack result) {
        ItemStack output = inventory.getStackInSlot(1);
        if (output.isEmpty()) {
            inventory.setStackInSlot(1, result.copy());
        } else {
            output.grow(result.getCount());
        }
        input.shrink(1);
    }

    /**
     * Example: 60 matching items plus a result of 1 gives 61, within a max of 64; 64 plus 1 is
     * rejected.
     */
    private boolean canInsertResult(ItemStack existing, ItemStack result) {
        if (existing.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(existing, result)) return false;
        return existing.getCount() + result.getCount() <= existing.getMaxStackSize();
    }

    private void resetProgress() {
        progress = 0;
    }

    private Optional<RecipeHolder<HexSmeltingRecipe>> findHexRecipe(
            Level level, ItemStack input) {
        return level.getRecipeManager().getRecipeFor(
                ModRecipeTypes.HEX_SMELTING.get(),
                new SingleRecipeInput(input),
                level);
    }

    private Optional<RecipeHolder<SmeltingRecipe>> findVanillaRecipe(
            Level level, ItemStack input) {
        return level.getRecipeManager().getRecipeFor(
                RecipeType.SMELTING,
                new SingleRecipeInput(input),
                level);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.hexforged_artifices.hex_furnace");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // The menu receives containerData, the four-value view of mana and progress.
        return new HexFurnaceMenu(id, inv, this, containerData);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", inventory.serializeNBT(provider));
        tag.putInt("Progress", progress);
        tag.putInt("MaxProgress", maxProgress);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(provider, tag.getCompound("Inventory"));
        }
        // getInt reads a missing key as 0; maxProgress is overwritten again by the next pass that
        // finds a recipe.
        progress = tag.getInt("Progress");
        maxProgress = tag.getInt("MaxProgress");
    }

    public float getManaFraction() {
        return manaStorage.getFillFraction();
    }

    public float getProgressFraction() {
        // Guards against a maxProgress of 0; e.g. 50 of 200 gives 0.25.
        return maxProgress > 0 ? (float) progress / maxProgress : 0f;
    }

    @Override
    public ItemStackHandler getJadeInventory() {
        return inventory;
    }

    @Override
    public int[] getJadeInputSlots() {
        return new int[] { 0 };
    }

    @Override
    public int getJadeOutputSlot() {
        return 1;
    }

    @Override
    public float getJadeProgress() {
        return getProgressFraction();
    }
}
