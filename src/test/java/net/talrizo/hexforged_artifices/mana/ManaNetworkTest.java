/*
 * Covers the wand-built mana network: linking and unlinking with their chat keys, range and
 * connection limits, and how vessels, relays, tiered nodes, the creative vessel and the charger
 * move mana each tick. It also checks item mana in the bar and tooltip. The client HUD and
 * particles are checked as well; they read a client copy of the level. Messages are compared by
 * translation key. Positions A to D are corners of a four-block square, so any two of them can be
 * linked.
 */
package net.talrizo.hexforged_artifices.mana;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.blockentity.AnimaNetworkBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexChargerBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModDataComponents;
import net.talrizo.hexforged_artifices.registry.ModItems;
import org.junit.jupiter.api.Test;

class ManaNetworkTest {
    final TestWorld w = new TestWorld();
    final ItemStack wand = new ItemStack(ModItems.HEX_WAND.get());
    /**
     * A diagonal pair is under six blocks apart, inside the ten-block range.
     */
    static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(4, 64, 0), C = new BlockPos(0, 64, 4), D = new BlockPos(4, 64, 4);

    MachineBlockEntity place(BlockPos p, Block b) {
        w.place(p, b, Direction.NORTH);
        return w.be(p);
    }

    void link(BlockPos a, BlockPos b) {
        w.leftClick(a, wand);
        w.leftClick(b, wand);
    }

    /**
     * Fills a bound vessel to its maximum; the HUD test shows that as 10,000.
     */
    MachineBlockEntity fullVessel(BlockPos p) {
        MachineBlockEntity v = place(p, ModBlocks.BOUND_VESSEL.get());
        v.insertMana(v.getMaxMana(), ManaAction.EXECUTE);
        return v;
    }

    @Test
    void wandLinksTwoNodesWithinTenBlocks() {
        MachineBlockEntity a = place(A, ModBlocks.BOUND_VESSEL.get()), b = place(B, ModBlocks.BOUND_RELAY.get());
        // Fifteen blocks east, this relay is past the ten-block range.
        place(new BlockPos(15, 64, 0), ModBlocks.BOUND_RELAY.get());
        link(A, B);
        assertEquals("hexforged_artifices.wand.connected", w.lastMessage());
        assertEquals(List.of(B), a.getConnections());
        assertEquals(List.of(A), b.getConnections());
        link(A, new BlockPos(15, 64, 0));
        assertEquals("hexforged_artifices.wand.too_far", w.lastMessage());
        // Clicking the same block twice fails and clears the wand's selection, which the next
        // check confirms.
        link(A, A);
        assertEquals("hexforged_artifices.wand.same_block", w.lastMessage());
        assertFalse(wand.has(ModDataComponents.WAND_SELECTED_POS.get()));
        // The failed links leave A's single link to B as it was.
        assertEquals(List.of(B), a.getConnections());
    }

    @Test
    void wandRefusesDoubleLinksFullNodesAndNonNodes() {
        place(A, ModBlocks.BOUND_NODE.get());
        for (BlockPos p : List.of(B, C, D)) place(p, ModBlocks.BOUND_RELAY.get());
        link(A, B);
        // Linking the same pair in reverse order is refused.
        link(B, A);
        assertEquals("hexforged_artifices.wand.already_connected", w.lastMessage());
        link(A, C);
        link(A, D);
        // A bound node allows two links, so D is refused after B and C.
        assertEquals("hexforged_artifices.wand.max_connections_reached", w.lastMessage());
        // The refused link is not kept at either end.
        assertTrue(((MachineBlockEntity) w.be(D)).getConnections().isEmpty());
        // Five blocks below A is an empty position.
        w.leftClick(A.below(5), wand);
        assertEquals("hexforged_artifices.wand.not_a_node", w.lastMessage());
    }

    @Test
    void wandUnlinksEveryLinkOnBothEnds() {
        MachineBlockEntity a = place(A, ModBlocks.BOUND_VESSEL.get()), b = place(B, ModBlocks.BOUND_RELAY.get()), c = place(C, ModBlocks.BOUND_RELAY.get());
        link(A, B);
        link(C, A);
        // Using the wand on A removes all of A's links, including the ends held by B and C.
        w.use(A, Direction.UP, wand);
        assertEquals("hexforged_artifices.wand.disconnected_all", w.lastMessage());
        assertTrue(a.getConnections().isEmpty() && b.getConnections().isEmpty() && c.getConnections().isEmpty());
    }

    @Test
    void vesselFeedsConsumersAndBalancesStorageOnlyTowardNeed() {
        MachineBlockEntity full = fullVessel(A), empty = place(B, ModBlocks.BOUND_VESSEL.get());
        link(A, B);
        // Two linked vessels do not trade mana: the empty one gets nothing while no consumer is
        // linked.
        w.tick(3);
        assertEquals(0, empty.getMana());
        HexChargerBlockEntity charger = (HexChargerBlockEntity) place(C, ModBlocks.HEX_CHARGER.get());
        link(B, C);
        // Once the charger is linked past B, 500 leaves the full vessel in one tick and is split
        // between B and the charger.
        w.tick(1);
        assertEquals(9_500, full.getMana());
        assertEquals(500, empty.getMana() + charger.getMana());
        link(A, C);
        long before = charger.getMana();
        w.tick(1);
        // With A linked straight to C, the charger gains at least 600 in a tick.
        assertTrue(charger.getMana() - before >= 600, "500 pushed by the vessel, 100 pulled by the charger");
    }

    @Test
    void relayPullsFromFullerAndPushesToEmptierAtItsRate() {
        MachineBlockEntity src = fullVessel(A), relay = place(B, ModBlocks.BOUND_RELAY.get()), dst = place(C, ModBlocks.BOUND_VESSEL.get());
        link(B, A);
        link(B, C);
        // One tick moves 100 from the source through the relay.
        w.tick(1);
        assertEquals(9_900, src.getMana());
        assertEquals(100, relay.getMana() + dst.getMana());
        // Each pull stops where the relay's fill meets the source's: 98 a tick from here on.
        w.tick(9);
        assertEquals(9_020, src.getMana());
        assertTrue(dst.getMana() >= 800);
        // Two linked relays a little apart settle level instead of trading their rate each tick.
        MachineBlockEntity a = place(D, ModBlocks.BOUND_RELAY.get()), b = place(D.east(4), ModBlocks.BOUND_RELAY.get());
        link(D, D.east(4));
        // 110 and 100 meet at 105 each within five ticks and hold there over the next five.
        a.insertMana(110, ManaAction.EXECUTE);
        b.insertMana(100, ManaAction.EXECUTE);
        w.tick(5);
        assertEquals(105, a.getMana());
        w.tick(5);
        assertEquals(List.of(105L, 105L), List.of(a.getMana(), b.getMana()));
    }

    @Test
    void nodeExchangesWithTheBlockBehindItsFacingAndEachTierHasItsOwnNumbers() {
        Block[] nodes = {ModBlocks.BOUND_NODE.get(), ModBlocks.EMPOWERED_NODE.get(), ModBlocks.ASCENDED_NODE.get()};
        // Each row gives one tier's capacity, maximum links and rate per tick.
        long[][] expected = {{500, 2, 100}, {800, 4, 500}, {1_600, 6, 1_200}};
        for (int i = 0; i < 3; i++) {
            // The sets are twenty blocks apart, so they do not reach each other.
            BlockPos base = new BlockPos(i * 20, 64, 0);
            MachineBlockEntity v = place(base, ModBlocks.ASCENDED_VESSEL.get());
            v.insertMana(v.getMaxMana(), ManaAction.EXECUTE);
            // The node sits on top of a full ascended vessel, the block it exchanges with.
            AnimaNetworkBlockEntity node = (AnimaNetworkBlockEntity) place(base.above(), nodes[i]);
            w.tick(1);
            // The first tick moves exactly the tier's rate.
            assertEquals(expected[i][2], node.getMana(), "rate of tier " + i);
            // It fills up to the vessel's fill, and no further.
            w.tick(20);
            // After 20 more ticks the node's fill fraction equals the vessel's, to within 1 mana.
            assertEquals(v.getMana() * node.getMaxMana() / v.getMaxMana(), node.getMana(), 1, "fill of tier " + i);
            assertEquals(expected[i][0], node.getMaxMana(), "capacity of tier " + i);
            assertEquals(expected[i][1], node.getMaxConnections());
        }
        // This vessel is beside the first node, south of it, not behind it.
        MachineBlockEntity side = place(new BlockPos(0, 65, 1), ModBlocks.BOUND_VESSEL.get());
        w.tick(5);
        assertEquals(0, side.getMana(), "a block beside the node is not exchanged with");
    }

    @Test
    void creativeVesselRefillsAndFeedsItsLinks() {
        MachineBlockEntity cv = place(A, ModBlocks.CREATIVE_VESSEL.get()), charger = place(B, ModBlocks.HEX_CHARGER.get());
        link(A, B);
        w.tick(1);
        // One tick sends 5,000 to the charger and fills it, since its item tooltip shows a 5k
        // capacity; the next tick refills the creative vessel.
        assertEquals(cv.getMaxMana() - 5_000, cv.getMana());
        w.tick(1);
        assertEquals(cv.getMaxMana(), cv.getMana());
        assertEquals(charger.getMaxMana(), charger.getMana());
    }

    @Test
    void cellAndMachineItemsShowTheirManaInTooltipAndBar() {
        ItemStack cell = new ItemStack(ModItems.BOUND_CELL.get());
        // With no ITEM_MANA component the bar is hidden.
        assertFalse(cell.isBarVisible());
        cell.set(ModDataComponents.ITEM_MANA.get(), 2_500L);
        assertTrue(cell.isBarVisible());
        // On the 13-pixel item bar, half full is 6.5, shown as 7; the 1,000 of 5,000 below gives
        // 2.6, shown as 3.
        assertEquals(7, cell.getBarWidth());
        // Each tooltip line reads as its key followed by its bracketed arguments, so the check
        // covers both the key and the formatted amounts.
        assertTrue(tooltip(cell).contains("item.hexforged_artifices.bound_cell.mana[2.5k, 5k]"));

        MachineBlockEntity charger = place(A, ModBlocks.HEX_CHARGER.get());
        charger.insertMana(1_000, ManaAction.EXECUTE);
        w.player.setShiftKeyDown(true);
        // A shift-left-click with the wrench picks the charger up into the player's inventory,
        // with its 1,000 mana kept on the item.
        w.leftClick(A, new ItemStack(ModItems.HEX_WRENCH.get()));
        ItemStack item = w.player.getInventory().items.stream().filter(s -> s.is(ModBlocks.HEX_CHARGER.get().asItem())).findFirst().orElseThrow();
        assertTrue(tooltip(item).contains("item.hexforged_artifices.bound_cell.mana[1k, 5k]"));
        assertEquals(3, item.getBarWidth());
    }

    static String tooltip(ItemStack s) {
        return s.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList().toString();
    }

    @Test
    void chargerChargesACellAndMovesItOutWhenFull() {
        place(A, ModBlocks.CREATIVE_VESSEL.get());
        HexChargerBlockEntity charger = (HexChargerBlockEntity) place(B, ModBlocks.HEX_CHARGER.get());
        link(A, B);
        charger.inventory.insertItem(0, new ItemStack(ModItems.BOUND_CELL.get()), false);
        w.tick(1);
        // The charger puts 50 a tick into the cell in slot 0.
        assertEquals(50L, charger.inventory.getStackInSlot(0).get(ModDataComponents.ITEM_MANA.get()));
        w.tick(100);
        // At 50 a tick the cell reaches 5,000 and is moved to output slot 1.
        assertTrue(charger.inventory.getStackInSlot(0).isEmpty());
        assertEquals(5_000L, charger.inventory.getStackInSlot(1).get(ModDataComponents.ITEM_MANA.get()));
    }

    @Test
    void wandHudAndParticlesReadTheHoveredBlocksClientCopy() {
        MachineBlockEntity a = fullVessel(A);
        place(B, ModBlocks.BOUND_VESSEL.get());
        link(A, B);
        // A third click selects B, leaving the wand with a pending node.
        w.leftClick(B, wand);
        ClientLevel client = new ClientLevel();
        // The HUD still shows 10,000 after 1,234 is drawn from A, so it reads this client copy
        // rather than the server block entity.
        w.level.setClientCopy(client);
        a.extractMana(1_234, ManaAction.EXECUTE);
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.player = new LocalPlayer(client);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, wand);
        // Puts the crosshair on A.
        mc.hitResult = new BlockHitResult(Vec3.atCenterOf(A), Direction.UP, A, false);
        try {
            GuiGraphics g = new GuiGraphics();
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, g));
            assertTrue(g.ops.toString().contains("'Anima: 10000 / 10000'"), g.ops.toString());
            for (int i = 0; i < 3; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertEquals(2 * 9, client.particles.size(), "a slate line to the relay and a gold line from the selected node");
        } finally {
            // Clears the shared Minecraft singleton's fields so later tests do not see this
            // client.
            mc.level = null;
            mc.player = null;
            mc.hitResult = null;
        }
    }
}
