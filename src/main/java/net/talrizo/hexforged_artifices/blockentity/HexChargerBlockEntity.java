/*
 * Pulls mana from linked machines into its own buffer and feeds it, 50 per tick, into a mana item
 * held in the first slot, moving the item to the second slot once the item reports full. Each
 * server tick pulls first and charges second, so mana pulled this tick can reach the item at once.
 * The menu sees only the current mana, through a two-int ContainerData.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.mana.IManaItem;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.mana.IManaStorage;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.HexChargerMenu;
import net.talrizo.hexforged_artifices.side.ISideConfigurable;

/**
 * Hex Charger — receives mana from connections and charges IManaItem items.
 *
 * Slots:
 *   Slot 0: Input, accepts a single IManaItem item to charge.
 *   Slot 1: Output, receives the item once it is fully charged.
 */
public class HexChargerBlockEntity extends MachineBlockEntity implements MenuProvider, ISideConfigurable, IManaConsumer {

    /**
     * Buffer capacity; pulling is skipped for the tick once it is full.
     */
    public static final long MANA_BUFFER = 5_000;
    public static final int MAX_CONNECTIONS = 4;

    /**
     * Slot 0 holds a single IManaItem. Slot 1 rejects every insert through the handler, so it is
     * filled only by chargeItem through setStackInSlot, which does not consult isItemValid.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == 0) return stack.getItem() instanceof IManaItem;
            return false;
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == 0 ? 1 : super.getSlotLimit(slot);
        }
    };

    /**
     * Mana is split into low and high 32-bit halves, as in the burner. The maximum is not sent,
     * and set ignores every write.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> (int) (manaStorage.getMana() & 0xFFFFFFFFL);
                case 1 -> (int) (manaStorage.getMana() >>> 32);
                default -> 0;
            };
        }
        @Override public void set(int index, int value) {}
        @Override public int getCount() { return 2; }
    };

    public HexChargerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, MANA_BUFFER, false, true, FlowPriority.CONSUMER);
    }

    // --- Tick ---

    public static void tick(Level level, BlockPos pos, BlockState state, HexChargerBlockEntity be) {
        if (level.isClientSide) return;

        be.pullManaFromNetwork(level);
        be.chargeItem();
        syncIfDirty(level, pos, state, be);
    }

    private void pullManaFromNetwork(Level level) {
        if (manaStorage.isFull()) return;
        // Connections are asked in list order, each for at most 100 or the free space, whichever
        // is smaller, so with four sources up to 400 can arrive per tick.
        for (BlockPos connPos : connections) {
            BlockEntity be = level.getBlockEntity(connPos);
            if (be instanceof IManaStorage source && source.canExtract()) {
                long wanted = Math.min(manaStorage.getFreeSpace(), 100L);
                // Simulating both sides moves only what the source can give and the buffer can
                // take. Example: 30 free and a source holding 500 gives wanted 30, canGet 30,
                // overflow 0, so exactly 30 moves.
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

    private void chargeItem() {
        ItemStack inputStack = inventory.getStackInSlot(0);
        if (inputStack.isEmpty() || !(inputStack.getItem() instanceof IManaItem manaItem)) return;

        // A full item moves only when slot 1 is empty; otherwise it stays in slot 0 and charging
        // stops until the output is cleared.
        if (manaItem.isFull(inputStack)) {
            ItemStack outputStack = inventory.getStackInSlot(1);
            if (outputStack.isEmpty()) {
                // A copy goes into slot 1 before slot 0 is emptied, so the two slots never hold
                // the same stack object.
                inventory.setStackInSlot(1, inputStack.copy());
                inventory.setStackInSlot(0, ItemStack.EMPTY);
            }
            return;
        }

        // At most 50 per tick. Example: 30 in the buffer and an item with room for 20 gives
        // toTransfer 30, overflow 10, so actual is 20.
        long toTransfer = Math.min(50L, manaStorage.getMana());
        if (toTransfer <= 0) return;

        long actual = toTransfer - manaItem.insertMana(inputStack, toTransfer, ManaAction.SIMULATE);
        if (actual <= 0) return;

        manaItem.insertMana(inputStack, actual, ManaAction.EXECUTE);
        // The buffer is debited only by what the item actually took.
        manaStorage.extractManaInternal(actual, ManaAction.EXECUTE);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.hexforged_artifices.hex_charger");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new HexChargerMenu(id, inv, this, containerData);
    }

    @Override
    public int getMaxConnections() { return MAX_CONNECTIONS; }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", inventory.serializeNBT(provider));
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // Unlike the burner, a tag without Inventory leaves the slots as they are.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(provider, tag.getCompound("Inventory"));
        }
    }

    public float getManaFraction() { return manaStorage.getFillFraction(); }
}
