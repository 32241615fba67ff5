/*
 * Gives a monolith block item the same stack-held mana storage as MachineBlockItem: a long "Mana"
 * in a "ManaStorage" compound of the custom data. Its capacity comes from a MonolithBlockEntity
 * instead. Tooltip, durability bar and IManaItem transfers all read through the same pair of
 * helpers, and capacity is recomputed on each call. A block whose entity is not a
 * MonolithBlockEntity reports zero capacity, so it gets no mana tooltip line and can accept no
 * mana.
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
import net.talrizo.hexforged_artifices.blockentity.MonolithBlockEntity;
import net.talrizo.hexforged_artifices.item.ManaCellItem;
import net.talrizo.hexforged_artifices.mana.IManaItem;
import net.talrizo.hexforged_artifices.mana.ManaAction;

public class MonolithBlockItem extends BlockItem implements IManaItem {

    public MonolithBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }

    // Helper to get mana from the ItemStack's NBT data
    private long getManaFromStack(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag rootTag = customData.copyTag();
            // An absent compound, like absent custom data, means the stack counts as holding 0.
            if (rootTag.contains("ManaStorage")) {
                CompoundTag manaStorageTag = rootTag.getCompound("ManaStorage");
                return manaStorageTag.getLong("Mana");
            }
        }
        return 0;
    }

    /**
     * Helper to get max mana by instantiating the block's BlockEntity.
     */
    private long getMaxManaFromBlock(ItemStack stack) {
        if (this.getBlock() instanceof EntityBlock entityBlock) {
            // Create a temporary block entity instance to read its properties
            BlockEntity temporaryBe = entityBlock.newBlockEntity(BlockPos.ZERO, this.getBlock().defaultBlockState());
            if (temporaryBe instanceof MonolithBlockEntity monolithBe) {
                return monolithBe.getMaxMana();
            }
        }
        return 0; // Return 0 if the block isn't correct or doesn't have a BE
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltip, TooltipFlag pFlag) {
        super.appendHoverText(pStack, pContext, pTooltip, pFlag);

        long currentMana = getManaFromStack(pStack);
        long maxMana = getMaxManaFromBlock(pStack);

        // A zero capacity suppresses the mana line entirely, whatever the stack holds.
        if (maxMana > 0) {
            String currentFormatted = ManaCellItem.formatManaValue(currentMana);
            String maxFormatted = ManaCellItem.formatManaValue(maxMana);
            pTooltip.add(Component.translatable("item.hexforged_artifices.bound_cell.mana", currentFormatted, maxFormatted).withStyle(ChatFormatting.AQUA));
        }
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // Visibility depends only on stored mana; a full-capacity but empty item shows no bar.
        return getManaFromStack(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        long current = getManaFromStack(stack);
        long max = getMaxManaFromBlock(stack);
        // Avoids dividing by zero when the block entity gives no capacity.
        if (max <= 0) return 0;
        float fraction = (float) current / max;
        // Example with MAX_BAR_WIDTH 13: 250 of 1000 gives 0.25 × 13 = 3.25, rounded to 3.
        return Math.round(fraction * MAX_BAR_WIDTH);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Fixed RGB blue regardless of how full the bar is.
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
        // Non-positive offers come back in full as leftover with no write.
        if (amount <= 0) return amount;
        long current = getManaFromStack(stack);
        long max = getMaxManaFromBlock(stack);
        // Example: 900 stored of 1000, 300 offered, accepts 100 and returns 200.
        long accepted = Math.min(amount, max - current);

        // Simulate mode stops here after computing the same result, so the stack only changes on
        // execute.
        if (action.isExecute() && accepted > 0) {
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CompoundTag rootTag = customData.copyTag();
            // The root is a detached copy and getCompound gives a fresh tag for a missing key. The
            // compound is therefore re-put into the root and the whole component re-set; skipping
            // either step would lose the new value.
            CompoundTag manaStorageTag = rootTag.getCompound("ManaStorage");
            manaStorageTag.putLong("Mana", current + accepted);
            rootTag.put("ManaStorage", manaStorageTag);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(rootTag));
        }
        return amount - accepted;
    }

    @Override
    public long extractMana(ItemStack stack, long amount, ManaAction action) {
        // Returns 0 here because the result means mana removed, unlike insertMana's leftover.
        if (amount <= 0) return 0;
        long current = getManaFromStack(stack);
        // Example: 120 stored, 50 requested, removes 50 and leaves 70.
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
