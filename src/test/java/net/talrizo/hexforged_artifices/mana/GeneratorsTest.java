/*
 * Checks the mana generators: basic and hex collectors harvesting ripe leyblooms, leybloom growth,
 * resonators fed by astral clusters, and the hex burner. Machines are placed facing south and
 * blooms are set straight to an age. Links are made by wand clicks, then ticks are advanced and
 * mana buffers compared. Three harvests of a ripe leybloom give 300, so each one is worth 100.
 */
package net.talrizo.hexforged_artifices.mana;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.block.HexBurnerBlock;
import net.talrizo.hexforged_artifices.block.LeybloomBlock;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.menu.HexBurnerMenu;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import org.junit.jupiter.api.Test;

class GeneratorsTest {
    final TestWorld w = new TestWorld();
    /**
     * FRONT is south of P and BACK is north of it, matching a machine placed facing south.
     */
    static final BlockPos P = new BlockPos(0, 64, 0), FRONT = P.south(), BACK = P.north();

    /** Placed by a player looking north, so the machine faces south: its front is FRONT, its back BACK. */
    MachineBlockEntity place(BlockPos p, Block b) {
        w.place(p, b, Direction.NORTH);
        return w.be(p);
    }

    void bloom(BlockPos p, int age) {
        // Sets a leybloom straight to the given age, skipping growth.
        w.level.setBlock(p, ModBlocks.LEYBLOOM.get().defaultBlockState().setValue(LeybloomBlock.AGE, age), 3);
    }

    int age(BlockPos p) {
        return w.level.getBlockState(p).getValue(LeybloomBlock.AGE);
    }

    void link(BlockPos a, BlockPos b) {
        ItemStack wand = new ItemStack(ModItems.HEX_WAND.get());
        // Left-clicking a and then b with one wand links them.
        w.leftClick(a, wand);
        w.leftClick(b, wand);
    }

    @Test
    void basicCollectorHarvestsTheRipeBloomInFront() {
        MachineBlockEntity c = place(P, ModBlocks.BASIC_COLLECTOR.get()), back = place(BACK, ModBlocks.BOUND_VESSEL.get());
        // Age 1 is not ripe, so 20 ticks pass with no harvest and no mana.
        bloom(FRONT, 1);
        w.tick(20);
        assertEquals(1, age(FRONT));
        assertEquals(0, c.getMana());
        bloom(FRONT, 2);
        w.tick(20);
        // A bloom at age 2 is harvested and reset to 0.
        assertEquals(0, age(FRONT));
        assertEquals(LeybloomBlock.MANA_OUTPUT, c.getMana());
        w.tick(1);
        // The collector passes 20 a tick to the vessel behind it.
        assertEquals(20, back.getMana());
        w.level.setBlock(FRONT, ModBlocks.ETHERBLOOM.get().defaultBlockState(), 3);
        w.tick(19);
        // The vessel reaching exactly 100 means the first harvest drained at 20 a tick, while the
        // Etherbloom's 10 stayed in the collector.
        assertEquals(100, back.getMana());
        assertEquals(10, c.getMana(), "an Etherbloom gives its mana output");
    }

    @Test
    void collectorSendsFreshManaToLinksFirstAndLeavesItsBufferToConsumersPull() {
        MachineBlockEntity c = place(P, ModBlocks.BASIC_COLLECTOR.get()), furnace = place(new BlockPos(3, 64, 0), ModBlocks.HEX_FURNACE.get());
        for (int i = 0; i < 3; i++) {
            bloom(FRONT, 2);
            w.tick(20);
        }
        // Three harvests with no link leave 300 buffered.
        assertEquals(300, c.getMana());
        link(P, furnace.getBlockPos());
        w.tick(1);
        assertEquals(200, furnace.getMana(), "the furnace pulls 200; the collector pushes no buffered mana to a consumer");
        w.tick(1);
        bloom(FRONT, 2);
        w.tick(18);
        // The 300 buffered and the 100 fresh all end in the furnace: 400 there and none left in
        // the collector.
        assertEquals(0, c.getMana());
        assertEquals(400, furnace.getMana(), "the fresh harvest went straight to the link");
    }

    @Test
    void hexCollectorHarvestsAtMostNineBloomsInItsCube() {
        MachineBlockEntity c = place(P, ModBlocks.HEX_COLLECTOR.get());
        // i % 5 - 2 runs x from -2 to 2, and i / 5 * 4 - 2 gives y of -2 or 2, with z at 2. All
        // ten ripe blooms lie on the cube's edge.
        for (int i = 0; i < 10; i++) bloom(P.offset(i % 5 - 2, i / 5 * 4 - 2, 2), 2);
        w.tick(20);
        // Nine harvests in the first cycle give 900; the tenth bloom waits for the next cycle,
        // giving 1,000.
        assertEquals(900, c.getMana());
        w.tick(20);
        assertEquals(1000, c.getMana());
        // x 3 lies one block past the cube.
        bloom(P.offset(3, 0, 0), 2);
        w.tick(20);
        assertEquals(2, age(P.offset(3, 0, 0)), "outside the 5x5x5 cube");
    }

    @Test
    void leybloomGrowsThroughItsAgesOnRandomTicks() {
        bloom(P, 0);
        // seen is a bit set of the ages met, starting with age 0; 0b111 means ages 0, 1 and 2 all
        // appeared.
        int seen = 1;
        for (int i = 0; i < 400; i++) {
            w.level.randomTick(P);
            seen |= 1 << age(P);
        }
        assertEquals(0b111, seen);
        assertEquals(LeybloomBlock.MAX_AGE, age(P));
    }

    @Test
    void resonatorsShareTheClustersAroundThem() {
        MachineBlockEntity r = place(P, ModBlocks.HEX_RESONATOR.get());
        // Lays a 3 by 3 layer of full astral clusters one block above the resonator.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) w.level.setBlock(P.offset(x, 1, z), ModBlocks.ASTRAL_CLUSTER.get().defaultBlockState(), 3);
        w.tick(20);
        // 9 * 8 / 20 is integer division and evaluates to 3.
        assertEquals(9 * 8 / 20, r.getMana(), "nine full astral clusters: 9 x (4 x 2) per 20 ticks");
        // Placed two blocks above P, the second resonator sits right over the same clusters.
        MachineBlockEntity r2 = place(P.above(2), ModBlocks.HEX_RESONATOR.get());
        w.tick(20);
        long before = r.getMana(), before2 = r2.getMana();
        w.tick(1);
        // 36 / 20 is 1 in integer division, the gain each resonator shows in one tick.
        assertEquals(1, r.getMana() - before, "shared by two resonators: 36 per 20 ticks");
        assertEquals(1, r2.getMana() - before2);
    }

    @Test
    void burnerBurnsFuelIntoManaAndWaitsWhileFull() {
        MachineBlockEntity b = place(P, ModBlocks.HEX_BURNER.get());
        HexBurnerMenu menu = feed(P, new ItemStack(Items.COAL));
        w.tick(1);
        assertTrue(w.level.getBlockState(P).getValue(HexBurnerBlock.LIT));
        w.tick(10);
        // Ten lit ticks gave 80 mana and took the burn down to 1,590, and the menu mirrors both
        // values.
        assertEquals(80, b.getMana());
        assertEquals(80, menu.getMana());
        assertEquals(1590, menu.getBurnTime());

        // q is far from P, so the two burners do not interact.
        BlockPos q = new BlockPos(10, 64, 0);
        MachineBlockEntity b2 = place(q, ModBlocks.HEX_BURNER.get());
        HexBurnerMenu menu2 = feed(q, new ItemStack(ModItems.ARCANIUM_DUST.get(), 2));
        w.tick(101);
        assertEquals(2_000, b2.getMana());
        // After 700 more ticks the burner is out and the second dust still sits in slot 0.
        w.tick(700);
        assertFalse(w.level.getBlockState(q).getValue(HexBurnerBlock.LIT));
        assertEquals(1, menu2.getSlot(0).getItem().getCount(), "no new fuel while the buffer is full");
    }

    /**
     * Opens the burner's menu, puts the fuel in the player's first inventory slot and shift-moves
     * it from menu slot size - 9, which is used as that inventory slot.
     */
    HexBurnerMenu feed(BlockPos p, ItemStack fuel) {
        w.use(p, Direction.UP, ItemStack.EMPTY);
        HexBurnerMenu menu = (HexBurnerMenu) w.player.containerMenu;
        w.player.getInventory().items.set(0, fuel);
        menu.quickMoveStack(w.player, menu.slots.size() - 9);
        return menu;
    }
}
