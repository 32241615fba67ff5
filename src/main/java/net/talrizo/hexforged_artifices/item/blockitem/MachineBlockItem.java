/*
 * Lets a machine block carry mana while it is an item, keeping the amount in the stack's custom
 * data as a long "Mana" inside a "ManaStorage" compound. Capacity is never stored on the stack; it
 * is read on demand from a throwaway block entity of the item's block and is zero when that entity
 * is not a MachineBlockEntity. The tooltip, durability bar and IManaItem insert/extract all go
 * through these two helpers, so a stack without custom data acts as empty.
 */
package net.talrizo.hexforged_artifices.item.blockitem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.item.ManaCellItem;
import net.talrizo.hexforged_artifices.mana.IManaItem;
import net.talrizo.hexforged_artifices.mana.ManaAction;

public class MachineBlockItem extends BlockItem implements IManaItem {

    public MachineBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }

    // Helper to get mana from the ItemStack's NBT data
    private long getManaFromStack(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag rootTag = customData.copyTag();
            // Missing custom data or a missing ManaStorage compound both fall through to 0.
            if (rootTag.contains("ManaStorage")) {
                CompoundTag manaStorageTag = rootTag.getCompound("ManaStorage");
                return manaStorageTag.getLong("Mana");
            }
        }
        return 0;
    }

    // Helper to get max mana by instantiating the block's BlockEntity
    private long getMaxManaFromBlock(ItemStack stack) {
        if (this.getBlock() instanceof EntityBlock entityBlock) {
            // A new block entity is built on every call, at BlockPos.ZERO with the default state,
            // only to read getMaxMana; it is never placed in a level. The stack argument is
            // unused, so all stacks of this item report the same capacity.
            BlockEntity temporaryBe = entityBlock.newBlockEntity(BlockPos.ZERO, this.getBlock().defaultBlockState());
            if (temporaryBe instanceof MachineBlockEntity machineBe) {
                return machineBe.getMaxMana();
            }
        }
        return 0; // Return 0 if the block isn't correct or doesn't have a BE
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltip, TooltipFlag pFlag) {
        super.appendHoverText(pStack, pContext, pTooltip, pFlag); // Keep original description etc.
        long currentMana = getManaFromStack(pStack);
        long maxMana = getMaxManaFromBlock(pStack);
        // No capacity means no mana line at all, even if the stack holds mana.
        if (maxMana > 0) {
            String currentFormatted = ManaCellItem.formatManaValue(currentMana);
            String maxFormatted = ManaCellItem.formatManaValue(maxMana);
            pTooltip.add(Component.translatable("item.hexforged_artifices.bound_cell.mana", currentFormatted, maxFormatted)
                    .withStyle(ChatFormatting.AQUA));
        }
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // Keyed to stored mana only, so an empty item shows no bar even when it has capacity.
        return getManaFromStack(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        long current = getManaFromStack(stack);
        long max = getMaxManaFromBlock(stack);
        // Guards the division below against a zero capacity.
        if (max <= 0) return 0;
        float fraction = (float) current / max;
        // Example with MAX_BAR_WIDTH 13: 500 of 1000 gives 0.5 × 13 = 6.5, which Math.round makes
        // 7.
        return Math.round(fraction * MAX_BAR_WIDTH);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x4444FF;
    }

    // --- IManaItem Implementation ---
    @Override
    public long getMana(ItemStack stack) {
        return getManaFromStack(stack);
    }

    @Override
    public long getMaxMana(ItemStack stack) {
        return getMaxManaFromBlock(stack);
    }

    @Override
    public long insertMana(ItemStack stack, long amount, ManaAction action) {
        // A non-positive offer is handed back whole as not accepted, leaving the stack untouched.
        if (amount <= 0) return amount;
        long current = getManaFromStack(stack);
        long max = getMaxManaFromBlock(stack);
        // Example: 800 stored of 1000, 500 offered, accepts 200 and returns 300 as leftover.
        long accepted = Math.min(amount, max - current);

        // Simulate mode computes the same result without writing, so callers can probe the space
        // left first.
        if (action.isExecute() && accepted > 0) {
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CompoundTag rootTag = customData.copyTag();
            // copyTag gives a detached copy, and getCompound yields a fresh tag when the key is
            // absent. So the edited compound must be put back into the root and the component set
            // again, or the stack keeps its old value.
            CompoundTag manaStorageTag = rootTag.getCompound("ManaStorage");
            manaStorageTag.putLong("Mana", current + accepted);
            rootTag.put("ManaStorage", manaStorageTag);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(rootTag));
        }
        return amount - accepted;
    }

    @Override
    public long extractMana(ItemStack stack, long amount, ManaAction action) {
        // Returns 0 rather than the request, because this method's result is the amount removed,
        // not a remainder.
        if (amount <= 0) return 0;
        long current = getManaFromStack(stack);
        // Example: 300 stored, 500 requested, removes 300 and leaves a Mana entry of 0, which
        // hides the bar.
        long extracted = Math.min(amount, current);

        if (action.isExecute() && extracted > 0) {
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CompoundTag rootTag = customData.copyTag();
            CompoundTag manaStorageTag = rootTag.getCompound("ManaStorage");
            manaStorageTag.putLong("Mana", current - extracted);
            rootTag.put("ManaStorage", manaStorageTag);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(rootTag));
        }
        return extracted;
    }
}
