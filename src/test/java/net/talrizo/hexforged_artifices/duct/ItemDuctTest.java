/*
 * Exercises the item duct blocks on a server world. It covers how their sides connect on placement
 * and how the wrench cycles and mirrors a side. It also covers how items travel from chests
 * through ducts into chests and a machine, how filters restrict them, and how the filter screen's
 * clicks reach the server. Side modes are read from the block state property for each direction.
 * One wrench use sets a side to INPUT and two set it to OUTPUT. Filter tests send packets with
 * PacketDistributor.serverPlayer set to the test player. The after-each hook clears that field and
 * the Minecraft client fields so no test sees another's state.
 */
package net.talrizo.hexforged_artifices.duct;

import static net.talrizo.hexforged_artifices.util.DuctConnection.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.block.ItemDuctBlock;
import net.talrizo.hexforged_artifices.blockentity.HexFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.ItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.menu.ItemDuctMenu;
import net.talrizo.hexforged_artifices.network.SelectSlotTagPacket;
import net.talrizo.hexforged_artifices.network.ToggleFilterPacket;
import net.talrizo.hexforged_artifices.network.ToggleSlotTagModePacket;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.registry.ModMenus;
import net.talrizo.hexforged_artifices.screen.ItemDuctScreen;
import net.talrizo.hexforged_artifices.util.DuctConnection;
import net.talrizo.hexforged_artifices.util.DuctFilter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ItemDuctTest {
    final TestWorld w = new TestWorld();
    static final BlockPos A = new BlockPos(0, 64, 0);

    DuctConnection side(BlockPos pos, Direction dir) {
        // The block state holds one DuctConnection property per direction.
        return w.level.getBlockState(pos).getValue(ItemDuctBlock.getPropertyForDirection(dir));
    }

    void wrench(BlockPos pos, Direction dir) {
        w.use(pos, dir, new ItemStack(ModItems.HEX_WRENCH.get()));
    }

    @Test
    void placementConnectsToDuctsAndItemHandlers() {
        w.place(A.east(), Items.CHEST, Direction.NORTH);
        w.place(A.north(), Items.DIRT, Direction.NORTH);
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        // The chest counts as ATTACHED, while dirt and empty air both leave their sides NONE.
        assertEquals(ATTACHED, side(A, Direction.EAST));
        assertEquals(NONE, side(A, Direction.WEST));
        assertEquals(NONE, side(A, Direction.NORTH));
        w.place(A.west(), ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        // A neighbouring duct makes both facing sides CONNECTED.
        assertEquals(CONNECTED, side(A, Direction.WEST));
        assertEquals(CONNECTED, side(A.west(), Direction.EAST));
        w.level.removeBlock(A.east(), false);
        // Removing the chest returns that side to NONE.
        assertEquals(NONE, side(A, Direction.EAST));
    }

    @Test
    void wrenchCyclesASideAndMirrorsBlocked() {
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        w.place(A.west(), ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        // A duct-to-duct side cycles CONNECTED, INPUT, OUTPUT, BLOCKED and back to CONNECTED. The
        // neighbour's facing side is checked only at BLOCKED and back at CONNECTED.
        wrench(A, Direction.WEST);
        assertEquals(INPUT, side(A, Direction.WEST));
        wrench(A, Direction.WEST);
        assertEquals(OUTPUT, side(A, Direction.WEST));
        wrench(A, Direction.WEST);
        assertEquals(BLOCKED, side(A, Direction.WEST));
        assertEquals(BLOCKED, side(A.west(), Direction.EAST));
        wrench(A, Direction.WEST);
        assertEquals(CONNECTED, side(A, Direction.WEST));
        assertEquals(CONNECTED, side(A.west(), Direction.EAST));
        // a side the player set survives its neighbour going away
        wrench(A, Direction.WEST);
        w.level.removeBlock(A.west(), false);
        // The INPUT set by the wrench is kept, unlike the automatic ATTACHED, which went back to
        // NONE.
        assertEquals(INPUT, side(A, Direction.WEST));
    }

    @Test
    void wrenchShiftLeftClickRemovesTheDuct() {
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        w.player.setShiftKeyDown(true);
        // Shift with a wrench left-click breaks the duct outright.
        w.leftClick(A, new ItemStack(ModItems.HEX_WRENCH.get()));
        assertTrue(w.level.getBlockState(A).isAir());
        // The box around A, grown by one block, catches the drop. Exactly one item entity holding
        // a single duct item must be there.
        var drops = w.level.getEntitiesOfClass(ItemEntity.class, new AABB(A).inflate(1));
        assertEquals(1, drops.size());
        assertEquals(1, drops.get(0).getItem().getCount());
        assertEquals(ModBlocks.HEXSTEEL_ITEM_RING.get().asItem(), drops.get(0).getItem().getItem());
    }

    @Test
    void itemsTravelFromAChestAlongTheLineIntoAMachine() {
        BlockPos chestPos = A.west(), furnacePos = A.east(3);
        w.place(chestPos, Items.CHEST, Direction.NORTH);
        ChestBlockEntity chest = w.be(chestPos);
        chest.setItem(0, new ItemStack(Items.IRON_INGOT, 3));
        w.place(furnacePos, ModBlocks.HEX_FURNACE.get(), Direction.NORTH);
        for (int i = 0; i < 3; i++) w.place(A.east(i), ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        // The chest is west of A, and the ducts run east from A to the furnace. A's west side
        // becomes INPUT, and the last duct's east side becomes OUTPUT after two uses.
        wrench(A, Direction.WEST);
        wrench(A.east(2), Direction.EAST);
        wrench(A.east(2), Direction.EAST);
        assertEquals(OUTPUT, side(A.east(2), Direction.EAST));
        // the furnace face is still NONE, so nothing can go in: the items stay in the chest
        w.tick(40);
        assertEquals(3, chest.getItem(0).getCount());
        // One wrench use on the furnace's west face, the one touching the duct, opens it to the
        // line.
        wrench(furnacePos, Direction.WEST);
        HexFurnaceBlockEntity furnace = w.be(furnacePos);
        int left = 3;
        // Over 18 ticks, each drop in the chest count must be exactly one and fall on a game time
        // divisible by 6. So one item leaves every 6 ticks, and all 3 leave in this window.
        for (int t = 0; t < 18; t++) {
            w.tick(1);
            int now = chest.getItem(0).getCount();
            if (now != left) {
                assertEquals(left - 1, now);
                assertEquals(0, w.level.getGameTime() % 6);
                left = now;
            }
        }
        assertEquals(0, left);
        // Thirty more ticks let the last ingot cross the three ducts into the furnace's slot 0.
        w.tick(30);
        assertEquals(3, furnace.inventory.getStackInSlot(0).getCount());
        assertEquals(Items.IRON_INGOT, furnace.inventory.getStackInSlot(0).getItem());
    }

    @Test
    void routingSharesItemsRoundRobinAndReturnsThemWhenNoTargetIsLeft() {
        BlockPos b = A.east();
        BlockPos[] targets = {A.north(), b.north(), b.south()};
        w.place(A.west(), Items.CHEST, Direction.NORTH);
        for (BlockPos t : targets) w.place(t, Items.CHEST, Direction.NORTH);
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        w.place(b, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        wrench(A, Direction.WEST);
        for (BlockPos t : targets) {
            // A target with negative z lies north of its duct, so the duct is one step south and
            // the side to set faces north. Otherwise it is the reverse.
            BlockPos duct = t.getZ() < 0 ? t.south() : t.north();
            Direction dir = t.getZ() < 0 ? Direction.NORTH : Direction.SOUTH;
            // Two uses make the side facing the target chest OUTPUT.
            wrench(duct, dir);
            wrench(duct, dir);
        }
        ChestBlockEntity source = w.be(A.west());
        source.setItem(0, new ItemStack(Items.IRON_INGOT, 9));
        // Nine ingots over 90 ticks end as 3 in each target, taken in turn.
        w.tick(90);
        for (BlockPos t : targets) assertEquals(3, w.<ChestBlockEntity>be(t).getItem(0).getCount(), t.toString());
        // an item whose target goes on its way is rerouted to another target
        source.setItem(0, new ItemStack(Items.IRON_INGOT));
        w.tick(6);
        // After 6 ticks the new ingot is travelling in A. Its final duct and output side locate
        // the chest it is headed for, which is then removed.
        var moving = w.<ItemDuctBlockEntity>be(A).getTravellingItems().get(0);
        BlockPos gone = moving.finalDuct.relative(moving.finalOutputSide);
        w.level.removeBlock(gone, false);
        w.tick(40);
        int delivered = 0;
        for (BlockPos t : targets) if (!t.equals(gone)) delivered += w.<ChestBlockEntity>be(t).getItem(0).getCount();
        // 3 + 3 were already in the two remaining chests, plus the rerouted ingot, makes 7.
        assertEquals(7, delivered);
        // with every target gone, it comes back and stays in the chest
        source.setItem(0, new ItemStack(Items.IRON_INGOT));
        w.tick(6);
        // The ingot has left the chest before the targets go.
        assertTrue(source.getItem(0).isEmpty());
        for (BlockPos t : targets) if (!t.equals(gone)) w.level.removeBlock(t, false);
        w.tick(40);
        // With no target left, the ingot returns to the source chest and neither duct still holds
        // a travelling item.
        assertEquals(1, source.getItem(0).getCount());
        assertTrue(w.<ItemDuctBlockEntity>be(A).getTravellingItems().isEmpty() && w.<ItemDuctBlockEntity>be(b).getTravellingItems().isEmpty());
    }

    @Test
    void aTargetIsSentNoMoreThanItHasRoomFor() {
        w.place(A.west(), Items.CHEST, Direction.NORTH);
        w.place(A.east(2), Items.CHEST, Direction.NORTH);
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        w.place(A.east(), ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        wrench(A, Direction.WEST);
        wrench(A.east(), Direction.EAST);
        wrench(A.east(), Direction.EAST);
        ChestBlockEntity source = w.be(A.west()), target = w.be(A.east(2));
        // Slot 0 holds 62 iron and every other slot is full of dirt, so the chest has room for
        // exactly 2 ingots.
        target.setItem(0, new ItemStack(Items.IRON_INGOT, 62));
        for (int i = 1; i < target.getContainerSize(); i++) target.setItem(i, new ItemStack(Items.DIRT, 64));
        source.setItem(0, new ItemStack(Items.IRON_INGOT, 3));
        // room for two: the third ingot is never sent while two are in flight or delivered
        for (int t = 0; t < 60; t++) {
            w.tick(1);
            // The source never empties over 60 ticks, so items already in flight are counted
            // against the target's room.
            assertFalse(source.getItem(0).isEmpty(), "tick " + t);
        }
        // 62 + 2 = 64, a full stack.
        assertEquals(64, target.getItem(0).getCount());
    }

    ItemDuctMenu openFilter(BlockPos pos, Direction dir, ItemStack template) {
        // An empty-handed click on the duct side opens the filter menu for that side. Clicking
        // slot 0 with the template carried then sets the filter's template.
        w.use(pos, dir, ItemStack.EMPTY);
        ItemDuctMenu menu = (ItemDuctMenu) w.player.containerMenu;
        menu.setCarried(template);
        menu.clicked(0, 0, ClickType.PICKUP, w.player);
        return menu;
    }

    @Test
    void filtersPassOnlyMatchingItems() {
        BlockPos out = A.east();
        w.place(A.west(), Items.CHEST, Direction.NORTH);
        w.place(A.east(2), Items.CHEST, Direction.NORTH);
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        w.place(out, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        wrench(A, Direction.WEST);
        wrench(out, Direction.EAST);
        wrench(out, Direction.EAST);
        ChestBlockEntity source = w.be(A.west()), target = w.be(A.east(2));
        source.setItem(0, new ItemStack(Items.GOLD_INGOT));
        source.setItem(1, new ItemStack(Items.IRON_INGOT));
        // Packets sent to the server run as this player.
        PacketDistributor.serverPlayer = w.player;
        // whitelist of iron on the input side
        ItemDuctMenu menu = openFilter(A, Direction.WEST, new ItemStack(Items.IRON_INGOT, 5));
        // The filter holds one item even though five were carried.
        assertEquals(1, w.<ItemDuctBlockEntity>be(A).getFilter(Direction.WEST).filterInventory.getStackInSlot(0).getCount());
        assertEquals(5, menu.getCarried().getCount()); // a template is a copy; the cursor keeps its stack
        // Mode 1 turns the whitelist on for the west side.
        PacketDistributor.sendToServer(new ToggleFilterPacket(A, Direction.WEST, 1));
        w.tick(40);
        assertEquals(Items.IRON_INGOT, target.getItem(0).getItem());
        // Only the iron passes, and the gold stays in source slot 0.
        assertEquals(1, source.getItem(0).getCount());
        // blacklist of gold on the output side; the input side lets everything through again
        PacketDistributor.sendToServer(new ToggleFilterPacket(A, Direction.WEST, 0));
        source.setItem(1, new ItemStack(Items.IRON_INGOT));
        openFilter(out, Direction.EAST, new ItemStack(Items.GOLD_INGOT));
        PacketDistributor.sendToServer(new ToggleFilterPacket(out, Direction.EAST, 2));
        w.tick(40);
        // A second iron ingot arrives while the gold is still held back.
        assertEquals(2, target.getItem(0).getCount());
        assertEquals(1, source.getItem(0).getCount());
        // whitelist by the tag c:dusts of an arcanium dust template: infernal dust passes, gold not
        source.setItem(1, new ItemStack(ModItems.INFERNAL_DUST.get()));
        openFilter(out, Direction.EAST, new ItemStack(ModItems.ARCANIUM_DUST.get()));
        // These set whitelist mode, tag mode for template slot 0, and c:dusts as that slot's tag.
        PacketDistributor.sendToServer(new ToggleFilterPacket(out, Direction.EAST, 1),
                new ToggleSlotTagModePacket(out, Direction.EAST, 0), new SelectSlotTagPacket(out, Direction.EAST, 0, "c:dusts"));
        w.tick(40);
        // The dust lands in the target's slot 1 because slot 0 holds iron. The gold still stays in
        // the source.
        assertEquals(ModItems.INFERNAL_DUST.get(), target.getItem(1).getItem());
        assertEquals(1, source.getItem(0).getCount());
        assertTrue(source.getItem(1).isEmpty());
    }

    @Test
    void filterScreenClicksChangeTheServerDuct() {
        w.place(A.west(), Items.CHEST, Direction.NORTH);
        w.place(A, ModBlocks.HEXSTEEL_ITEM_RING.get(), Direction.NORTH);
        wrench(A, Direction.WEST);
        ClientLevel client = new ClientLevel();
        w.level.setClientCopy(client);
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.player = new LocalPlayer(client);
        PacketDistributor.serverPlayer = w.player;
        ItemDuctMenu serverMenu = openFilter(A, Direction.WEST, new ItemStack(ModItems.ARCANIUM_DUST.get()));
        // The client menu is built from the server menu's id and the player's menu data, so the
        // screen shows that same filter.
        ItemDuctScreen screen = new ItemDuctScreen(ModMenus.ITEM_DUCT.get().create(serverMenu.containerId, mc.player.getInventory(), w.player.menuData),
                mc.player.getInventory(), Component.literal("duct"));
        mc.setScreen(screen);
        // Click positions below are offsets from the screen's top-left corner.
        int x = screen.getGuiLeft(), y = screen.getGuiTop();
        DuctFilter filter = w.<ItemDuctBlockEntity>be(A).getFilter(Direction.WEST);

        screen.mouseClicked(x + 46, y + 70, 0);
        // Each click is checked on the server duct's filter, not on the client menu.
        assertEquals(DuctFilter.Mode.BLACKLIST, filter.mode);
        screen.mouseClicked(x + 46, y + 62, 0);
        assertEquals(DuctFilter.Mode.WHITELIST, filter.mode);
        screen.mouseClicked(x + 58, y + 48, 0); // tag toggle of slot 0: on
        assertTrue(filter.tagMode[0]);
        screen.mouseClicked(x + 58, y + 48, 0); // on already: opens the tag list
        screen.mouseClicked(x + 50, y + 52, 0); // its first row
        // The first listed tag must be one that arcanium dust belongs to.
        assertTrue(new ItemStack(ModItems.ARCANIUM_DUST.get()).is(TagKey.create(Registries.ITEM, ResourceLocation.parse(filter.selectedTag[0]))));
        screen.mouseClicked(x + 58, y + 48, 1); // right-click: off, and the tag is cleared
        assertFalse(filter.tagMode[0]);
        assertNull(filter.selectedTag[0]);
        // out of reach with the screen still open, clicks and packets change nothing
        w.player.moveTo(A.getX() + 20.5, A.getY(), A.getZ() + 0.5, 0, 0);
        screen.mouseClicked(x + 46, y + 70, 0);
        screen.mouseClicked(x + 58, y + 48, 0);
        PacketDistributor.sendToServer(new SelectSlotTagPacket(A, Direction.WEST, 0, "c:dusts"));
        assertEquals(DuctFilter.Mode.WHITELIST, filter.mode);
        assertFalse(filter.tagMode[0]);
        assertNull(filter.selectedTag[0]);
    }

    @AfterEach
    void leaveNoClient() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.level = null;
        mc.player = null;
        PacketDistributor.serverPlayer = null;
    }
}
