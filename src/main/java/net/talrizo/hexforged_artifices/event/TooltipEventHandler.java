/*
 * Adds stabilizer tier and value lines to the tooltip of any block item whose block's default
 * state carries one of the three stabilizer tags. The tags are checked from tier 1 upward and only
 * the first match adds lines, so a block tagged for several tiers shows only the lowest.
 */
package net.talrizo.hexforged_artifices.event;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.talrizo.hexforged_artifices.registry.ModTags;

@EventBusSubscriber(modid = "hexforged_artifices")
public class TooltipEventHandler {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Block block = Block.byItem(stack.getItem());

        // Block.byItem yields air for items that place no block, so those items skip the tag
        // checks.
        if (block == Blocks.AIR) {
            return; // Item is not a block, no need to check tags.
        }

        if (block.defaultBlockState().is(ModTags.Blocks.STABILIZER_TIER_1)) {
            float percentage = 1f;
            addStabilizerTooltip(event, 1, percentage, ChatFormatting.GOLD);

        } else if (block.defaultBlockState().is(ModTags.Blocks.STABILIZER_TIER_2)) {
            float percentage = 2.5f;
            addStabilizerTooltip(event, 2, percentage, ChatFormatting.AQUA);

        } else if (block.defaultBlockState().is(ModTags.Blocks.STABILIZER_TIER_3)) {
            float percentage = 5f;
            addStabilizerTooltip(event, 3, percentage, ChatFormatting.LIGHT_PURPLE);
        }
    }

    /**
     * Adds two translatable lines: the tier in gray, then the amount in the tier's color.
     * Locale.US fixes the decimal point, so 2.5f renders as "2.5" and 1f as "1.0".
     */
    private static void addStabilizerTooltip(ItemTooltipEvent event, int tier, float amount, ChatFormatting color) {
        event.getToolTip().add(
                Component.translatable("tooltip.hexforged_artifices.stabilizer.tier", tier)
                        .withStyle(ChatFormatting.GRAY)
        );
        String formattedAmount = String.format(Locale.US, "%.1f", amount);
        event.getToolTip().add(
                Component.translatable("tooltip.hexforged_artifices.stabilizer.value", formattedAmount)
                        .withStyle(color)
        );
    }
}
