/*
 * Adds a Shift-gated stat sheet to the Hex Resonator's item tooltip, on top of the stored-mana
 * line inherited from MachineBlockItem. The parent line is added first. Then either the full sheet
 * or a one-line "hold Shift" hint is appended. Every figure shown (radius, cluster count, size
 * values, type multipliers) is a hard-coded literal, not read from the block entity, so it must be
 * edited by hand to stay in step with the resonator's actual behaviour.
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

public class HexResonatorBlockItem extends MachineBlockItem {

    public HexResonatorBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }

    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext pContext, List<Component> pTooltip, TooltipFlag pFlag) {
        // Runs first so the mana line from MachineBlockItem sits above the stats; that line only
        // appears when the block entity reports a positive capacity.
        super.appendHoverText(pStack, pContext, pTooltip, pFlag);

        // Screen.hasShiftDown reads the client keyboard state, so the layout switches each time
        // the tooltip is rebuilt while Shift is pressed or released.
        if (Screen.hasShiftDown()) {
            pTooltip.add(Component.literal("Hex Resonator Stats:").withStyle(ChatFormatting.DARK_AQUA));
            // Dark gray divider; the closing divider at the end uses the identical string so both
            // rules have the same width.
            pTooltip.add(Component.literal("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500").withStyle(ChatFormatting.DARK_GRAY));

            pTooltip.add(Component.literal(" Scan Radius: ").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal("2 Blocks").withStyle(ChatFormatting.GRAY)));

            pTooltip.add(Component.literal(" Max Crystals: ").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal("9 Clusters").withStyle(ChatFormatting.GRAY)));

            pTooltip.add(Component.literal(" Direct Anima Output: ").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal("Back").withStyle(ChatFormatting.GRAY)));

            pTooltip.add(Component.literal(" Passively resonates with nearby crystal clusters.").withStyle(ChatFormatting.DARK_GRAY));

            // Crystal Size Info
            pTooltip.add(Component.literal(" Crystal Size:").withStyle(ChatFormatting.GOLD));
            // Each row packs two sizes onto one line by appending a second label and value to the
            // same component: Small and Medium here, Large and Full on the next.
            pTooltip.add(Component.literal("   \u2022 Small ").withStyle(ChatFormatting.AQUA).append(Component.literal("1").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal("  \u2022 Medium ").withStyle(ChatFormatting.AQUA)).append(Component.literal("2").withStyle(ChatFormatting.GRAY)));
            pTooltip.add(Component.literal("   \u2022 Large ").withStyle(ChatFormatting.AQUA).append(Component.literal("3").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal("  \u2022 Full ").withStyle(ChatFormatting.AQUA)).append(Component.literal("4").withStyle(ChatFormatting.GRAY)));

            // Type Info
            pTooltip.add(Component.literal(" Crystal Type:").withStyle(ChatFormatting.GOLD));
            // These multipliers are display text only; nothing in this method applies them.
            pTooltip.add(Component.literal("   \u2022 Arcanium ").withStyle(ChatFormatting.LIGHT_PURPLE).append(Component.literal("x1.0").withStyle(ChatFormatting.GRAY)));
            pTooltip.add(Component.literal("   \u2022 Infernal ").withStyle(ChatFormatting.RED).append(Component.literal("x1.5").withStyle(ChatFormatting.GRAY)));
            pTooltip.add(Component.literal("   \u2022 Astral ").withStyle(ChatFormatting.BLUE).append(Component.literal("x2.0").withStyle(ChatFormatting.GRAY)));

            pTooltip.add(Component.literal(" Output per second, shared between Resonators.").withStyle(ChatFormatting.DARK_GRAY));
            pTooltip.add(Component.literal("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            // Built as three styled pieces in one component so the key name alone is highlighted
            // in yellow.
            pTooltip.add(Component.literal("Hold ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("[Shift]").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" for information").withStyle(ChatFormatting.GRAY)));
        }
    }
}
