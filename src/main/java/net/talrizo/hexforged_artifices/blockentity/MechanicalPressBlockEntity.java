/*
 * Models a one-slot press worked by a redstone-driven PRESSED block-state property. Each tick
 * moves the piston animation over 15 ticks toward or away from full extension. Near the bottom of
 * the stroke the server swaps the held item for the first matching pressing recipe's result and
 * flags it for ejection. Once the piston has fully retracted, that result is dropped as an item
 * entity on top of the block. Automation can only feed the slot through the item handler, one
 * valid input at a time, and the block entity's whole saved state is sent to clients on every
 * update.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Clearable;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.talrizo.hexforged_artifices.block.MechanicalPressBlock;
import net.talrizo.hexforged_artifices.recipe.MechanicalPressingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MechanicalPressBlockEntity extends BlockEntity implements Clearable {

    /**
     * The only slot. It holds the input before pressing and the result after, until ejectItem
     * clears it.
     */
    private ItemStack inputStack = ItemStack.EMPTY;

    /**
     * Extension fraction from 0 to 1, read for rendering. It is computed on both sides because
     * tick runs on both.
     */
    public float clientProgress = 0f;
    /**
     * Runs from 0 to 15: it counts up while powered and down while unpowered.
     */
    private int animationTicks = 0;
    private boolean isExtending = false;
    private boolean hasTriggeredImpact = false; // Prevents double-clanking on the last tick
    private boolean recipeReadyToDrop = false; // Waits for the piston animation to finish before ejecting the result

    public MechanicalPressBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MECHANICAL_PRESS.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MechanicalPressBlockEntity be) {
        // The PRESSED property is the only input that drives the animation. Nothing here reads
        // redstone directly.
        boolean redstonePressed = state.getValue(MechanicalPressBlock.PRESSED);

        if (redstonePressed) {
            be.isExtending = true;
            // Held at 15 while power stays on, so the piston rests fully extended.
            if (be.animationTicks < 15) be.animationTicks++;

            // Cubic ease-in: starts slow, hits hard
            float t = (float) be.animationTicks / 15.0f;
            // For example, tick 7 gives t of about 0.467 and progress of about 0.102, tick 14
            // gives about 0.813, and tick 15 gives 1.
            be.clientProgress = t * t * t;

            // The actual crafting happens the exact frame the physical pole smashes the block
            if (be.animationTicks >= 14 && !be.hasTriggeredImpact) {
                // This latch lets one press craft only once, however long the power stays on. It
                // is re-armed only when the power drops.
                be.hasTriggeredImpact = true;

                // The client animates but never crafts or plays the sound, so the result arrives
                // only through the server's update.
                if (!level.isClientSide) {
                    // Play a very quiet, low-pitch anvil clank for the mechanical impact
                    level.playSound(null, pos, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 0.15f, 0.5f);
                    be.processRecipeLogic(); // Swap the input for the recipe result
                }
            }
        } else {
            be.isExtending = false;
            // Dropping power even for one tick re-arms the impact, so a later re-press can craft
            // again.
            be.hasTriggeredImpact = false;

            if (be.animationTicks > 0) {
                be.animationTicks--;
                // Retraction from 15 takes 15 ticks. On the way up the progress is linear, so at
                // tick 14 it is about 0.933 rather than the 0.813 seen on the way down.
                be.clientProgress = (float) be.animationTicks / 15.0f; // Linear ease-out on retraction
            } else {
                be.clientProgress = 0f;

                // Once the piston has fully retracted, eject the result
                if (!level.isClientSide && be.recipeReadyToDrop) {
                    be.recipeReadyToDrop = false;
                    be.ejectItem();
                }
            }
        }
    }

    private void processRecipeLogic() {
        // With an empty slot nothing is crafted and the ready flag is left as it was.
        if (inputStack.isEmpty()) return;

        // Find a mechanical pressing recipe that accepts this input
        Optional<MechanicalPressingRecipe> match =
                level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.MECHANICAL_PRESSING.get()).stream()
                .map(holder -> holder.value())
                .filter(recipe -> recipe.getIngredient().test(inputStack))
                .findFirst();

        // With no matching recipe the item stays in the slot and is not flagged. The occupied slot
        // then makes the handler refuse further inserts.
        if (match.isPresent()) {
            // Replace the stored item with the recipe result instantly
            ItemStack output = match.get().getResultItem(level.registryAccess()).copy();
            // Goes through setInputStack so clients see the result before it is ejected.
            setInputStack(output);
            recipeReadyToDrop = true;
        }
    }

    public void ejectItem() {
        // On the client only the slot is cleared. The item entity is spawned on the server alone.
        if (!inputStack.isEmpty() && level != null) {
            if (!level.isClientSide) {
                // Spawn the item RIGHT on top of the block
                ItemEntity entity = new ItemEntity(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1.15, worldPosition.getZ() + 0.5, inputStack.copy());

                // No initial velocity
                entity.setDeltaMovement(0.0, 0.0, 0.0);
                level.addFreshEntity(entity);
            }
            clearContent(); // Slot is cleared after ejecting
        }
    }

    // THE HOPPER HANDLER
    private final IItemHandler hopperItemHandler = new IItemHandler() {
        @Override
        public int getSlots() { return 1; }

        @Override
        @NotNull
        public ItemStack getStackInSlot(int slot) { return inputStack; }

        // Item inserters interact with the machine by calling this method
        @Override
        @NotNull
        public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // Returning the stack unchanged tells the caller nothing was taken. That happens with
            // an occupied slot, an empty offer or no level.
            if (!inputStack.isEmpty() || stack.isEmpty() || level == null) return stack;

            // Only accept valid mechanical pressing recipe inputs
            boolean isValid = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.MECHANICAL_PRESSING.get()).stream()
                    .map(holder -> holder.value())
                    .anyMatch(recipe -> recipe.getIngredient().test(stack));

            // Accepts anything that matches any pressing recipe's ingredient. processRecipeLogic
            // later uses the first match.
            if (isValid) {
                if (!simulate) {
                    ItemStack inserted = stack.copyWithCount(1); // Only take 1 at a time for the press
                    setInputStack(inserted);
                }
                // The remainder is the same whether simulating or not. For example, an offered
                // stack of 16 returns 15, and a real insert also puts 1 in the slot.
                ItemStack remaining = stack.copy();
                remaining.shrink(1);
                return remaining;
            }
            return stack;
        }

        @Override
        @NotNull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Nothing can be pulled out: the result leaves only through ejectItem.
            return ItemStack.EMPTY;
        }

        // Matches the one-item take in insertItem.
        @Override
        public int getSlotLimit(int slot) { return 1; }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) { return true; }
    };

    // Expose the handler for item insertion
    public IItemHandler getItemHandler() { return hopperItemHandler; }

    public ItemStack getInputStack() { return inputStack; }

    /**
     * Stores the given stack itself rather than a copy. When a level is present it also pushes a
     * block update, so clients get the new tag through getUpdateTag.
     */
    public void setInputStack(ItemStack stack) {
        this.inputStack = stack;
        this.setChanged();
        if (level != null) {
            BlockState state = this.getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    @Override
    public void clearContent() {
        // Also used by ejectItem, so clearing the slot syncs to clients in the same way as setting
        // it.
        this.inputStack = ItemStack.EMPTY;
        this.setChanged();
        if (level != null) {
            BlockState state = this.getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key means an empty slot, which matches saveAdditional leaving the key out
        // when empty.
        if (tag.contains("InputItem", Tag.TAG_COMPOUND)) {
            // Present only when saveAdditional found a non-empty stack.
            this.inputStack = ItemStack.parseOptional(registries, tag.getCompound("InputItem"));
        } else {
            this.inputStack = ItemStack.EMPTY;
        }
        // A missing key reads as false.
        this.recipeReadyToDrop = tag.getBoolean("ReadyToDrop");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty stack is left out rather than saved, and loadAdditional treats the missing key
        // as empty.
        if (!this.inputStack.isEmpty()) {
            tag.put("InputItem", this.inputStack.save(registries));
        }
        tag.putBoolean("ReadyToDrop", this.recipeReadyToDrop);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Sends the full saved state, including the ready flag, so the client mirrors both the
        // slot and the ejection state.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        CompoundTag tag = pkt.getTag();
        // Loading this tag resets the slot to empty when InputItem is absent, which is how a
        // cleared slot reaches the client.
        if (tag != null) this.loadAdditional(tag, registries);
    }
}
