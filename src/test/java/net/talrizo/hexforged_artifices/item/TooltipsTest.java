/*
 * Checks item tooltips by building each stack's tooltip lines with a static shift flag set or
 * cleared. The shift-help items show a hint line when shift is up and their detail lines when it
 * is down. Stabilizer blocks show a tier and a value line, and ordinary items show none.
 */
package net.talrizo.hexforged_artifices.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TooltipsTest {
    private final TestWorld w = new TestWorld();

    /** The tooltip lines below the item's name. */
    private List<String> tooltip(ItemLike item, boolean shift) {
        // Screen.shiftDown is static, so it stays set until releaseShift clears it after each
        // test.
        Screen.shiftDown = shift;
        List<Component> lines = new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, w.player, TooltipFlag.NORMAL);
        // skip(1) drops the name line, so index 0 is the first description line.
        return lines.stream().skip(1).map(Component::getString).toList();
    }

    @AfterEach
    void releaseShift() {
        Screen.shiftDown = false;
    }

    @Test
    void shiftShowsTheResonatorWandAndWrenchHelp() {
        for (ItemLike item : new ItemLike[]{ModBlocks.HEX_RESONATOR.get(), ModItems.HEX_WAND.get(), ModItems.HEX_WRENCH.get()}) {
            List<String> hint = tooltip(item, false);
            // Without shift, the last line is the hint and a sample detail line is absent; the
            // message names the failing tooltip.
            assertTrue(hint.get(hint.size() - 1).startsWith("Hold [Shift] for ") && !hint.contains(" Scan Radius: 2 Blocks"), hint.toString());
        }
        List<String> resonator = tooltip(ModBlocks.HEX_RESONATOR.get(), true);
        assertTrue(resonator.containsAll(List.of(" Scan Radius: 2 Blocks", " Max Crystals: 9 Clusters", " Direct Anima Output: Back",
                "   \u2022 Infernal x1.5", "   \u2022 Astral x2.0")), resonator.toString());
        assertTrue(tooltip(ModItems.HEX_WAND.get(), true).contains(" Left-Click Node \u279c Select node for connection"));
        assertTrue(tooltip(ModItems.HEX_WRENCH.get(), true).contains(" Right-Click \u279c Configure machine / duct sides"));
    }

    @Test
    void stabilizerBlocksShowTheirTier() {
        // Expected lines are translation keys followed by their argument in brackets.
        String tier = "tooltip.hexforged_artifices.stabilizer.tier", value = "tooltip.hexforged_artifices.stabilizer.value";
        assertEquals(List.of(tier + "[1]", value + "[1.0]"), tooltip(ModBlocks.ARCANIUM_BLOCK.get(), false));
        assertEquals(List.of(tier + "[2]", value + "[2.5]"), tooltip(ModBlocks.INFERNAL_BLOCK.get(), false));
        assertEquals(List.of(tier + "[3]", value + "[5.0]"), tooltip(ModBlocks.ASTRAL_BLOCK.get(), false));
        // A hexsteel block and a plain item produce no lines at all.
        assertEquals(List.of(), tooltip(ModBlocks.HEXSTEEL_BLOCK.get(), false));
        assertEquals(List.of(), tooltip(ModItems.ARCANIUM_DUST.get(), false));
    }
}
