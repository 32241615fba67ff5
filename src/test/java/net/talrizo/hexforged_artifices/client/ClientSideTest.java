/*
 * Checks what the client side draws for the mod's blocks: machine screens, the face-mode overlay
 * and block entity renderers. Each test instance builds a server world through TestWorld and links
 * a ClientLevel to it as its client copy. It also points the Minecraft singleton at that level and
 * a LocalPlayer, so screens and renderers read client-side data. Blocks are placed and fed on the
 * server level and ticked. Screens are then opened, or the render dispatcher called, and the
 * recorded draw operations are compared with values computed from the server block entities.
 */
package net.talrizo.hexforged_artifices.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.RecordingVertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.blockentity.HexChargerBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MechanicalPressBlockEntity;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.AlloyFurnaceMenu;
import net.talrizo.hexforged_artifices.menu.HexBurnerMenu;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.screen.ItemDuctScreen;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientSideTest {
    private final TestWorld w = new TestWorld();
    /**
     * Linked to the server level in the constructor, before any block is placed, so later
     * placements can be looked up here by renderClient and the renderer tests.
     */
    private final ClientLevel client = new ClientLevel();
    private final Minecraft mc = Minecraft.getInstance();

    ClientSideTest() {
        w.level.setClientCopy(client);
        mc.level = client;
        mc.player = new LocalPlayer(client);
    }

    /**
     * Places the block facing north at (x, 64, 0) and adds the given mana. It then writes inputs
     * into the Jade inventory slot by slot, so inputs[i] lands in slot i. An EMPTY entry leaves
     * its slot empty. T is inferred from the caller's variable, so a block whose entity is another
     * type fails with a ClassCastException there.
     */
    private <T extends MachineBlockEntity> T machine(int x, Block block, long mana, ItemStack... inputs) {
        BlockPos pos = new BlockPos(x, 64, 0);
        w.place(pos, block, Direction.NORTH);
        T be = w.be(pos);
        be.insertMana(mana, ManaAction.EXECUTE);
        for (int i = 0; i < inputs.length; i++) ((IJadeMachineProvider) be).getJadeInventory().setStackInSlot(i, inputs[i]);
        return be;
    }

    /** Opens the block's screen with an empty-handed click and renders it; returns each drawn blit as "w x h". */
    private List<String> openAndRender(BlockPos pos, Direction face, int mouseX, int mouseY, GuiGraphics g) {
        // An empty hand is used so the click opens the block's menu rather than applying an item.
        w.use(pos, face, ItemStack.EMPTY);
        // Builds the client screen for the menu the server just opened for this player.
        Screen screen = MenuScreens.openFromServer(w.player);
        screen.render(g, mouseX, mouseY, 0);
        // The first recorded blit is left out. The rest, as "width x height", are what the tests
        // compare with the gauge sizes.
        return g.ops(GuiGraphics.Kind.BLIT).stream().skip(1).map(o -> o.width() + "x" + o.height()).toList();
    }

    private List<String> openAndRender(MachineBlockEntity be) {
        // Clicks the top face, with the mouse at 0,0, into fresh graphics.
        return openAndRender(be.getBlockPos(), Direction.UP, 0, 0, new GuiGraphics());
    }

    /**
     * Expected mana bar height: 52 pixels scaled by the fill and rounded. For example, 5000 of
     * 10000 gives 26. The float multiply comes first, so the division is not integer division.
     */
    private static int bar(MachineBlockEntity be) {
        return Math.round(52f * be.getMana() / be.getMaxMana());
    }

    /**
     * Expected arrow length: width times the progress fraction Jade reports, rounded. For example,
     * 24 * 0.25 = 6.
     */
    private static int arrow(MachineBlockEntity be, int width) {
        return Math.round(width * ((IJadeMachineProvider) be).getJadeProgress());
    }

    @Test
    void eachMachineScreenDrawsItsBlockEntitysValues() {
        MachineBlockEntity furnace = machine(0, ModBlocks.HEX_FURNACE.get(), 4000, new ItemStack(Items.GOLD_INGOT));
        MachineBlockEntity press = machine(2, ModBlocks.HEX_PRESS.get(), 3000, new ItemStack(ModItems.HEXSTEEL_INGOT.get()));
        MachineBlockEntity infuser = machine(4, ModBlocks.HEX_INFUSER.get(), 3000,
                new ItemStack(ModItems.BOUND_CORE.get()), new ItemStack(ModItems.INFERNAL_CRYSTAL.get()));
        // The EMPTY third input leaves slot 2 empty so the coal lands in slot 3. This furnace and
        // the burner start with no mana.
        MachineBlockEntity alloy = machine(6, ModBlocks.ALLOY_FURNACE.get(), 0, new ItemStack(Items.IRON_INGOT),
                new ItemStack(ModItems.ARCANIUM_DUST.get()), ItemStack.EMPTY, new ItemStack(Items.COAL));
        MachineBlockEntity burner = machine(8, ModBlocks.HEX_BURNER.get(), 0, new ItemStack(Items.COAL));
        // After 50 ticks the assertion requires every working machine's arrow to be nonzero, so a
        // machine that never started fails here rather than as a size mismatch below.
        w.tick(50);
        assertTrue(arrow(furnace, 24) > 0 && arrow(press, 24) > 0 && arrow(infuser, 38) > 0 && arrow(alloy, 24) > 0, "machines run");

        // Each list is the mana bar, 7 wide, then the arrow, 17 tall, with sizes taken from the
        // server block entity. The screen must therefore show synced values. The infuser's arrow
        // is 38 by 19 instead.
        assertEquals(List.of("7x" + bar(furnace), arrow(furnace, 24) + "x17"), openAndRender(furnace));
        assertEquals(List.of("7x" + bar(press), arrow(press, 24) + "x17"), openAndRender(press));
        assertEquals(List.of("7x" + bar(infuser), arrow(infuser, 38) + "x19"), openAndRender(infuser));
        List<String> alloyDrawn = openAndRender(alloy);
        // Read after opening, so containerMenu is the alloy furnace's menu. Its 14-wide flame
        // takes its height from the menu's burn fraction.
        int flame = Math.round(14 * ((AlloyFurnaceMenu) w.player.containerMenu).getBurnFraction());
        assertEquals(List.of("14x" + flame, arrow(alloy, 24) + "x17"), alloyDrawn);
        List<String> burnerDrawn = openAndRender(burner);
        HexBurnerMenu burning = (HexBurnerMenu) w.player.containerMenu;
        // The burner gains mana only from burning the coal. Both values are checked before the
        // sizes, so a zero doesn't pass as a zero-height gauge.
        assertTrue(burner.getMana() > 0 && burning.getBurnTime() > 0);
        // The burner draws its flame first and then a narrower 8-wide mana bar.
        assertEquals(List.of("14x" + Math.round(14f * burning.getBurnTime() / burning.getMaxBurnTime()), "8x" + bar(burner)), burnerDrawn);

        // The charger's arrow loops with the client's game time while its input slot holds a cell.
        HexChargerBlockEntity charger = machine(10, ModBlocks.HEX_CHARGER.get(), 2600);
        // The cell goes straight into the charger's own inventory, since machine() was given no
        // inputs.
        charger.inventory.setStackInSlot(0, new ItemStack(ModItems.BOUND_CELL.get()));
        w.tick(5);
        // A fixed client game time pins the looping arrow's frame: at 10 it is drawn 8 wide.
        client.setGameTime(10);
        assertEquals(List.of("7x" + bar(charger), "8x16"), openAndRender(charger));

        // The mana bar's hover text reads the synced values.
        GuiGraphics g = new GuiGraphics();
        // Origin of a 176 by 166 panel centred in the scaled window. The mouse at left+10, top+40
        // lies over the mana bar, so a tooltip is recorded.
        int left = (mc.getWindow().getGuiScaledWidth() - 176) / 2, top = (mc.getWindow().getGuiScaledHeight() - 166) / 2;
        openAndRender(furnace.getBlockPos(), Direction.UP, left + 10, top + 40, g);
        // 10000 is the furnace's capacity as the tooltip prints it.
        assertEquals(furnace.getMana() + " / 10000 Anima", g.ops(GuiGraphics.Kind.TOOLTIP).get(0).text());

        // The item duct's screen opens on a filter side set with the wrench.
        BlockPos duct = new BlockPos(12, 64, 0);
        w.place(duct, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        // One wrench use sets the north side to INPUT, as ItemDuctTest shows. The empty-handed
        // click on that face then opens the duct screen, which is checked through mc.screen, not
        // the blit list.
        w.use(duct, Direction.NORTH, new ItemStack(ModItems.HEX_WRENCH.get()));
        openAndRender(duct, Direction.NORTH, 0, 0, new GuiGraphics());
        assertInstanceOf(ItemDuctScreen.class, mc.screen);
    }

    /** The client BE at pos drawn by its registered renderer into fresh buffers. */
    private MultiBufferSource.BufferSource renderClient(BlockPos pos) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // The assertion requires the dispatcher to report that it rendered the client copy's block
        // entity.
        assertTrue(mc.getBlockEntityRenderDispatcher().render(client.getBlockEntity(pos), 0, new PoseStack(), buffers));
        return buffers;
    }

    @Test
    void machinesShowEachConfiguredFacesMode() {
        Block[] blocks = {ModBlocks.HEX_FURNACE.get(), ModBlocks.HEX_INFUSER.get(), ModBlocks.HEX_PRESS.get(), ModBlocks.HEX_BURNER.get()};
        for (int i = 0; i < blocks.length; i++) {
            BlockPos pos = new BlockPos(i * 2, 64, 0);
            w.place(pos, blocks[i], Direction.NORTH);
            ItemStack wrench = new ItemStack(ModItems.HEX_WRENCH.get());
            // One use on east and two on west. East ends as input and west as output for the first
            // three machines. The burner's west, toggled twice, is back to none.
            w.use(pos, Direction.EAST, wrench);
            w.use(pos, Direction.WEST, wrench);
            w.use(pos, Direction.WEST, wrench);
            Map<Direction, Integer> colors = new HashMap<>();
            // Vertices are grouped by the face their normal points to. A face drawn in two colours
            // maps to -1, so mixed colours fail the equality.
            for (RecordingVertexConsumer.Vertex v : renderClient(pos).getBuffer(RenderType.lightning()).vertices)
                colors.merge(Direction.getNearest(v.nx, v.ny, v.nz), v.color, (a, b) -> a.equals(b) ? a : -1);
            // Input is blue and output orange; the burner's faces only toggle between input and none.
            Map<Direction, Integer> expected = i < 3 ? Map.of(Direction.EAST, 0x803070FF, Direction.WEST, 0x80FF8020)
                    : Map.of(Direction.EAST, 0x803070FF);
            assertEquals(expected, colors, blocks[i].toString());
        }
    }

    @Test
    void theFusionCoreStillMovesWithinATickInAnOldWorld() {
        BlockPos pos = new BlockPos(0, 64, 0);
        w.place(pos, ModBlocks.FUSION_CORE.get(), Direction.NORTH);
        // A large game time makes the check cover a world that has run for a long time.
        client.setGameTime(10_000_000L);
        List<ModelBlockRenderer.Call> calls = mc.getBlockRenderer().getModelRenderer().calls;
        List<Matrix4f> crystal = new ArrayList<>();
        for (float partialTick : new float[]{0, 0.5f}) {
            // Calls recorded before this render are skipped by starting at the size taken here.
            // The first new model call is taken as the crystal.
            int from = calls.size();
            mc.getBlockEntityRenderDispatcher().render(client.getBlockEntity(pos), partialTick, new PoseStack(), new MultiBufferSource.BufferSource());
            crystal.add(calls.get(from).pose());
        }
        // The crystal's pose must differ between partial ticks 0 and 0.5.
        assertNotEquals(crystal.get(0), crystal.get(1));
    }

    @Test
    void mechanicalPressDrawsThePistonLoweredByTheStroke() {
        BlockPos pos = new BlockPos(0, 64, 0);
        w.place(pos, ModBlocks.MECHANICAL_PRESS.get(), Direction.NORTH);
        MechanicalPressBlockEntity press = w.be(pos);
        press.getItemHandler().insertItem(0, new ItemStack(Items.IRON_INGOT), false);
        // A signal of 15 on the block below powers the press.
        w.level.setSignal(pos.below(), 15);
        for (int t = 0; t < 8; t++) {
            w.tick(1);
            // The client is ticked with the server so its copy advances the stroke it renders.
            client.tick();
        }
        // The call counts before rendering mark where this render's calls begin. The first new
        // model call is the piston, and the first new item call the ingot.
        List<ModelBlockRenderer.Call> before = List.copyOf(mc.getBlockRenderer().getModelRenderer().calls);
        int items = mc.getItemRenderer().calls.size();
        renderClient(pos);
        ModelBlockRenderer.Call piston = mc.getBlockRenderer().getModelRenderer().calls.get(before.size());
        assertEquals("hexforged_artifices:block/mechanical_press_piston#standalone",
                ((ModelManager.StandInModel) piston.model()).location().toString());
        // Expected offset after 8 ticks: -0.5 * (8/15)^3, about -0.0759, within 1e-5.
        assertEquals(-0.5f * (float) Math.pow(8 / 15.0, 3), piston.translation().y(), 1e-5);
        assertEquals(Items.IRON_INGOT, mc.getItemRenderer().calls.get(items).stack().getItem());
    }
}
