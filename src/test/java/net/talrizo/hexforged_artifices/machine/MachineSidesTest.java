/*
 * Drives machines through the wrench and their menus in a TestWorld. It checks how a machine face
 * cycles its side mode and which faces are refused. It also checks that a sneaking wrench pickup
 * keeps mana, items and side modes but not network links. For each machine menu, shift-clicks must
 * move stacks from the player inventory into the right slot and from the output slot back out.
 */
package net.talrizo.hexforged_artifices.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.blockentity.HexFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.side.SideMode;
import org.junit.jupiter.api.Test;

class MachineSidesTest {
    /**
     * M is the machine position; B, four blocks south, is used for a second block.
     */
    static final BlockPos M = new BlockPos(0, 64, 0), B = new BlockPos(0, 64, 4);
    final TestWorld w = new TestWorld();

    /**
     * Joins the interaction result and the last chat message, such as "CONSUME Side: INPUT", so
     * one assertion covers both.
     */
    String wrench(BlockPos pos, Direction face) {
        InteractionResult r = w.use(pos, face, new ItemStack(ModItems.HEX_WRENCH.get()));
        return r + " " + w.lastMessage();
    }

    @Test
    void wrenchCyclesAMachineFaceAndRefusesTheFront() {
        // Looking north places the front to the south.
        w.place(M, ModBlocks.HEX_FURNACE.get(), Direction.NORTH);
        // Repeated wrench use on the east face goes INPUT, then OUTPUT, then NONE.
        assertEquals("CONSUME Side: INPUT", wrench(M, Direction.EAST));
        assertEquals("CONSUME Side: OUTPUT", wrench(M, Direction.EAST));
        assertEquals("CONSUME Side: NONE", wrench(M, Direction.EAST));
        // The front (south) and the top both fail with the same message.
        assertEquals("FAIL This side cannot be configured", wrench(M, Direction.SOUTH));
        assertEquals("FAIL This side cannot be configured", wrench(M, Direction.UP));

        w.place(B, ModBlocks.HEX_BURNER.get(), Direction.NORTH);
        // The burner cycles only INPUT and NONE, and it refuses its north face.
        assertEquals("CONSUME Side: INPUT", wrench(B, Direction.WEST));
        assertEquals("CONSUME Side: NONE", wrench(B, Direction.WEST));
        assertEquals("FAIL This side cannot be configured", wrench(B, Direction.NORTH));
    }

    @Test
    void wrenchPicksUpAMachineAndPlacingItRestoresItsContents() {
        w.place(M, ModBlocks.HEX_FURNACE.get(), Direction.NORTH);
        HexFurnaceBlockEntity furnace = w.be(M);
        furnace.insertMana(500, ManaAction.EXECUTE);
        furnace.inventory.setStackInSlot(0, new ItemStack(Items.GOLD_INGOT, 3));
        // One wrench use sets the east face to INPUT, which the placed copy must keep.
        wrench(M, Direction.EAST);
        w.place(B, ModBlocks.BOUND_VESSEL.get(), Direction.NORTH);
        ItemStack wand = new ItemStack(ModItems.HEX_WAND.get());
        // Links the bound vessel to the furnace, so the furnace has a connection before it is
        // picked up.
        w.leftClick(B, wand);
        w.leftClick(M, wand);

        w.player.setShiftKeyDown(true);
        // A sneaking left-click with the wrench removes the block and puts it into the inventory.
        w.leftClick(M, new ItemStack(ModItems.HEX_WRENCH.get()));
        w.player.setShiftKeyDown(false);
        assertTrue(w.level.getBlockState(M).isAir());
        ItemStack carried = w.player.getInventory().items.stream()
                .filter(s -> s.is(ModBlocks.HEX_FURNACE.get().asItem())).findFirst().orElseThrow();

        BlockPos again = new BlockPos(5, 64, 0);
        // The stack is used up when placed, and the new furnace keeps its mana, items and east
        // INPUT mode, but no connections.
        w.use(again, Direction.UP, carried);
        HexFurnaceBlockEntity placed = w.be(again);
        assertEquals(500, placed.getMana());
        assertEquals(3, placed.inventory.getStackInSlot(0).getCount());
        assertEquals(SideMode.INPUT, placed.getSideConfig().getMode(Direction.EAST));
        assertTrue(placed.getConnections().isEmpty());
        assertTrue(carried.isEmpty());
    }

    @Test
    void shiftClickMovesStacksBetweenEachMenuAndTheInventory() {
        // Block, machine slot count, an item a machine slot takes, the slot it lands in.
        record Case(Block block, int slots, ItemStack in, int landsIn) {}
        for (Case c : List.of(
                new Case(ModBlocks.HEX_FURNACE.get(), 2, new ItemStack(Items.GOLD_INGOT, 5), 0),
                new Case(ModBlocks.HEX_PRESS.get(), 2, new ItemStack(Items.IRON_INGOT, 5), 0),
                new Case(ModBlocks.HEX_INFUSER.get(), 3, new ItemStack(Items.IRON_INGOT, 5), 0),
                new Case(ModBlocks.ALLOY_FURNACE.get(), 5, new ItemStack(Items.COAL, 5), 3))) {
            // Each case gets its own world, so menus and inventories never carry over.
            TestWorld t = new TestWorld();
            t.place(M, c.block(), Direction.NORTH);
            // An empty-hand use opens the machine's menu.
            t.use(M, Direction.UP, ItemStack.EMPTY);
            AbstractContainerMenu menu = t.player.containerMenu;
            // The menu's class name must start with the block's class name minus "Block".
            assertTrue(menu.getClass().getSimpleName().startsWith(c.block().getClass().getSimpleName().replace("Block", "")), menu.toString());
            t.player.getInventory().items.set(9, c.in().copy());
            // The test relies on menu slot c.slots() showing player inventory index 9, the first
            // slot after the machine's own slots.
            menu.quickMoveStack(t.player, c.slots());
            // The alloy furnace puts coal in slot 3; the other machines use slot 0.
            assertEquals(5, menu.getSlot(c.landsIn()).getItem().getCount(), c.toString());
            assertTrue(t.player.getInventory().items.get(9).isEmpty());

            // The output slot goes back to the inventory.
            menu.getSlot(c.slots() - 1).set(new ItemStack(Items.DIAMOND, 2));
            menu.quickMoveStack(t.player, c.slots() - 1);
            assertTrue(menu.getSlot(c.slots() - 1).getItem().isEmpty());
            assertTrue(t.player.getInventory().items.stream().anyMatch(s -> s.is(Items.DIAMOND) && s.getCount() == 2));
        }
    }
}
