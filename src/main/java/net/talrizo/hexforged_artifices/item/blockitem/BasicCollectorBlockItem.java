/*
 * Builds the collector's item tooltip: the parent's lines come first, then either a framed list of
 * labelled stats or a one-line hint to hold Shift. Every stats row goes through stat(), so labels
 * and values share one layout. The buffer and link rows read the block entity's public constants,
 * so the tooltip follows any change to them, while the harvest, output and closing lines are fixed
 * text.
 */
package net.talrizo.hexforged_artifices.item.blockitem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.blockentity.BasicCollectorBlockEntity;

/**
 * Adds a Shift-gated stats block after the mana line that MachineBlockItem already adds. The
 * numbers come from BasicCollectorBlockEntity's constants.
 */
public class BasicCollectorBlockItem extends MachineBlockItem {
    /**
     * Divider printed above and below the stats: one character repeated 27 times, built once when
     * the class loads.
     */
    private static final String RULE = "\u2500".repeat(27);

    public BasicCollectorBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }

    /**
     * Gives one indented row: the label in gold with a colon, then the value appended as a child
     * whose gray style overrides the gold it would otherwise inherit.
     */
    private static Component stat(String label, String value) {
        return Component.literal(" " + label + ": ").withStyle(ChatFormatting.GOLD)
                .append(Component.literal(value).withStyle(ChatFormatting.GRAY));
    }

    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext pContext, List<Component> pTooltip, TooltipFlag pFlag) {
        super.appendHoverText(pStack, pContext, pTooltip, pFlag);

        // Screen is a client class; tooltips are only built on the client.
        if (Screen.hasShiftDown()) {
            pTooltip.add(Component.literal("Basic Collector Stats:").withStyle(ChatFormatting.DARK_AQUA));
            pTooltip.add(Component.literal(RULE).withStyle(ChatFormatting.DARK_GRAY));
            pTooltip.add(stat("Anima Buffer", BasicCollectorBlockEntity.MANA_BUFFER + " Anima"));
            pTooltip.add(stat("Max Links", String.valueOf(BasicCollectorBlockEntity.MAX_CONNECTIONS)));
            pTooltip.add(stat("Harvests", "The bloom in front, every second"));
            pTooltip.add(stat("Direct Anima Output", "Back"));
            pTooltip.add(Component.literal(" Harvests a grown Leybloom or an Etherbloom.").withStyle(ChatFormatting.DARK_GRAY));
            pTooltip.add(Component.literal(RULE).withStyle(ChatFormatting.DARK_GRAY));
        } else {
            // Without Shift only this hint is added; it is built from three parts so that only
            // "[Shift]" is yellow.
            pTooltip.add(Component.literal("Hold ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("[Shift]").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" for information").withStyle(ChatFormatting.GRAY)));
        }
    }
}
