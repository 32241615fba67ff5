/*
 * Drives each processing machine through a TestWorld. The machine is placed at M facing south and
 * its inputs are loaded through its inventory or through a sided item-handler face. Mana comes
 * either straight into the machine or through a wand link from a vessel at V. Ticks are then
 * advanced, and progress, mana spent and output slots are checked. Input and output faces are set
 * by wrench clicks before the handlers are fetched. Recipe cases copy the loader's recipes into a
 * fresh RecipeManager, add extra recipes and set that manager on the level.
 */
package net.talrizo.hexforged_artifices.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.block.HexFurnaceBlock;
import net.talrizo.hexforged_artifices.block.MechanicalPressBlock;
import net.talrizo.hexforged_artifices.blockentity.AlloyFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexInfuserBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexPressBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MechanicalPressBlockEntity;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.menu.AlloyFurnaceMenu;
import net.talrizo.hexforged_artifices.recipe.AlloyingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.screen.AlloyFurnaceScreen;
import org.junit.jupiter.api.Test;

class ProcessingMachinesTest {
    /**
     * M holds the machine; V, three blocks east, holds the bound vessel the hex furnace draws its
     * mana from.
     */
    static final BlockPos M = new BlockPos(0, 64, 0), V = new BlockPos(3, 64, 0);
    final TestWorld w = new TestWorld();

    /**
     * Looks a mod item up by path in the hexforged_artifices namespace, so assertions can compare
     * outputs by identity.
     */
    static Item item(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", id)); }

    static ItemStack stack(ItemLike item, int count) { return new ItemStack(item, count); }

    /**
     * Returns the machine's block item-handler capability for one face; the infuser test also
     * queries it with a null side.
     */
    IItemHandler cap(Direction side) { return w.level.getCapability(Capabilities.ItemHandler.BLOCK, M, side); }

    /** The machine placed at M by a player looking north: its front faces south, east and west are configurable. */
    <T extends BlockEntity> T machine(ItemLike block) {
        w.place(M, block, Direction.NORTH);
        return w.be(M);
    }

    /**
     * Each click uses a new wrench on the given face. The infuser and alloy furnace tests rely on
     * one click on EAST making an input face and two clicks on WEST making an output face.
     */
    void wrench(Direction face, int clicks) {
        for (int i = 0; i < clicks; i++) w.use(M, face, new ItemStack(ModItems.HEX_WRENCH.get()));
    }

    @Test
    void hexFurnaceCooksByHexSmeltingOnLinkedManaAndPausesWithoutIt() {
        HexFurnaceBlockEntity furnace = machine(ModBlocks.HEX_FURNACE.get());
        w.place(V, ModBlocks.BOUND_VESSEL.get(), Direction.NORTH);
        MachineBlockEntity vessel = w.be(V);
        vessel.insertMana(300, ManaAction.EXECUTE);
        ItemStack wand = new ItemStack(ModItems.HEX_WAND.get());
        // Left-clicking the vessel and then the furnace with one wand links them, so the furnace
        // can take the vessel's mana.
        w.leftClick(V, wand);
        w.leftClick(M, wand);
        // Slot 0 is the furnace input and slot 1 its output.
        furnace.inventory.setStackInSlot(0, stack(Items.GOLD_INGOT, 1));

        // 400 over 200 ticks is 2 a tick: 300 mana pays 150 ticks, then the smelt waits.
        w.tick(160);
        // 150 of 200 ticks is 0.75, so progress held through the last ten unpaid ticks instead of
        // resetting, and the block stays lit.
        assertEquals(0.75f, furnace.getProgressFraction());
        assertTrue(w.level.getBlockState(M).getValue(HexFurnaceBlock.LIT));
        assertTrue(furnace.inventory.getStackInSlot(1).isEmpty());

        // 1,000 more mana pays for the remaining 50 ticks.
        vessel.insertMana(1000, ManaAction.EXECUTE);
        w.tick(50);
        assertEquals(item("aurum_ingot"), furnace.inventory.getStackInSlot(1).getItem());
        assertTrue(furnace.inventory.getStackInSlot(0).isEmpty());
        // 300 + 1,000 stored, less the 400 of one smelt, leaves 900 split between the furnace's
        // buffer and the vessel.
        assertEquals(900, furnace.getMana() + vessel.getMana());
    }

    @Test
    void hexFurnaceFallsBackToVanillaSmeltingAtOneManaATick() {
        // Copies the loaded recipes and adds vanilla smelting recipes that turn iron and gold into
        // a diamond in 200 ticks, each keyed by its input item's id.
        List<RecipeHolder<?>> recipes = new ArrayList<>(TestWorld.LOADER.recipeManager.getRecipes());
        for (Item in : List.of(Items.IRON_INGOT, Items.GOLD_INGOT)) {
            recipes.add(new RecipeHolder<>(BuiltInRegistries.ITEM.getKey(in), new SmeltingRecipe("", CookingBookCategory.MISC,
                    Ingredient.of(in), stack(Items.DIAMOND, 1), 0, 200)));
        }
        // A new manager holding the copied list replaces the level's, so the furnace looks its
        // recipes up there.
        RecipeManager manager = new RecipeManager();
        manager.replaceRecipes(recipes);
        w.level.setRecipeManager(manager);
        HexFurnaceBlockEntity furnace = machine(ModBlocks.HEX_FURNACE.get());
        furnace.insertMana(10_000, ManaAction.EXECUTE);

        furnace.inventory.setStackInSlot(0, stack(Items.IRON_INGOT, 1));
        w.tick(200);
        assertEquals(Items.DIAMOND, furnace.inventory.getStackInSlot(1).getItem());
        // A vanilla smelt costs one mana per tick, so 200 ticks take 10,000 down to 9,800.
        assertEquals(9_800, furnace.getMana());

        // A hex_smelting recipe wins over a vanilla one for the same input; a full output resets.
        furnace.inventory.setStackInSlot(1, ItemStack.EMPTY);
        furnace.inventory.setStackInSlot(0, stack(Items.GOLD_INGOT, 1));
        w.tick(200);
        assertEquals(item("aurum_ingot"), furnace.inventory.getStackInSlot(1).getItem());
        // The hex recipe costs 400, so 9,800 falls to 9,400.
        assertEquals(9_400, furnace.getMana());
        // 64 diamonds fill the output slot, leaving no room for an aurum ingot.
        furnace.inventory.setStackInSlot(1, stack(Items.DIAMOND, 64));
        furnace.inventory.setStackInSlot(0, stack(Items.GOLD_INGOT, 1));
        w.tick(10);
        assertEquals(0f, furnace.getProgressFraction());
        // Mana stays at 9,400, so nothing is spent while the output is blocked.
        assertEquals(9_400, furnace.getMana());
    }

    @Test
    void hexPressRunsOnlyWhileTheFullCostIsStored() {
        HexPressBlockEntity press = machine(ModBlocks.HEX_PRESS.get());
        press.getItemHandler().setStackInSlot(0, stack(item("hexsteel_ingot"), 1));
        // Cost 200 over 100 ticks: 300 stored runs 51 ticks, then 198 is under the cost and progress resets.
        press.insertMana(300, ManaAction.EXECUTE);
        w.tick(60);
        assertEquals(0, press.getProgress());
        assertEquals(198, press.getMana());

        // 198 + 10,000 less the 200 cost would be 9,998. The asserted 9,800 fits only if the
        // insert stopped at a full 10,000 before the press ran.
        press.insertMana(10_000, ManaAction.EXECUTE);
        w.tick(100);
        // The plate lands in output slot 1, made from the ingot in input slot 0.
        assertEquals(item("hexsteel_plate"), press.getItemHandler().getStackInSlot(1).getItem());
        assertEquals(9_800, press.getMana());
    }

    @Test
    void hexInfuserTakesInputsAndGivesItsProductThroughSidedFaces() {
        HexInfuserBlockEntity infuser = machine(ModBlocks.HEX_INFUSER.get());
        infuser.insertMana(5_000, ManaAction.EXECUTE);
        wrench(Direction.EAST, 1);
        wrench(Direction.WEST, 2);
        IItemHandler in = cap(Direction.EAST), out = cap(Direction.WEST);
        // Slots 0 and 1 take the infuser's inputs through the east face.
        assertTrue(in.insertItem(0, stack(item("bound_core"), 1), false).isEmpty());
        assertTrue(in.insertItem(1, stack(item("infernal_crystal"), 2), false).isEmpty());
        // Slot 2 is the output slot, so an insert there hands the whole stack back.
        assertEquals(1, in.insertItem(2, stack(Items.DIAMOND, 1), false).getCount());
        // The output face refuses inserts into input slot 0.
        assertEquals(1, out.insertItem(0, stack(item("bound_core"), 1), false).getCount());

        w.tick(100);
        // Through the west face only slot 2 can be extracted, and the east face cannot take from
        // slot 2.
        assertTrue(out.extractItem(1, 1, false).isEmpty());
        assertTrue(in.extractItem(2, 1, false).isEmpty());
        assertEquals(item("empowered_core"), out.extractItem(2, 1, false).getItem());
        // One of the two crystals remains, so the recipe used one.
        assertEquals(1, infuser.inventory.getStackInSlot(1).getCount());
        // The infusion cost 500 of the 5,000.
        assertEquals(4_500, infuser.getMana());
        // With no side the capability query returns null.
        assertEquals(null, cap(null));
    }

    @Test
    void alloyFurnaceBurnsFuelIntoItsRecipeWithScreenAndSides() {
        machine(ModBlocks.ALLOY_FURNACE.get());
        wrench(Direction.EAST, 1);
        wrench(Direction.WEST, 2);
        IItemHandler in = cap(Direction.EAST), out = cap(Direction.WEST);
        // An iron ingot is not fuel, so the fuel slot hands it back.
        assertEquals(1, in.insertItem(AlloyFurnaceBlockEntity.SLOT_FUEL, stack(Items.IRON_INGOT, 1), false).getCount());
        in.insertItem(0, stack(Items.IRON_INGOT, 1), false);
        in.insertItem(1, stack(item("arcanium_dust"), 1), false);
        in.insertItem(AlloyFurnaceBlockEntity.SLOT_FUEL, stack(Items.COAL, 1), false);

        // Using the block from above with an empty hand opens its menu; the screen below is built
        // on that menu.
        w.use(M, Direction.UP, ItemStack.EMPTY);
        w.tick(100);
        // The screen reads burn and progress from the open menu; the mouse at -1, -1 lies outside
        // it.
        var screen = new AlloyFurnaceScreen((AlloyFurnaceMenu) w.player.containerMenu, w.player.getInventory(), Component.empty());
        screen.init(176, 166);
        GuiGraphics g = new GuiGraphics();
        screen.render(g, -1, -1, 0);
        // Only texture blits are collected; the flame and the arrow are the ones sampled at u 176.
        List<GuiGraphics.Op> blits = g.ops(GuiGraphics.Kind.BLIT);
        // Burn 1501 of 1600 gives a 13 px flame; progress 100 of 200 gives half of the 24 px arrow.
        assertTrue(blits.stream().anyMatch(o -> o.u() == 176 && o.v() == 1 && o.height() == 13), blits.toString());
        // The arrow at v 14 is 12 px wide, half of its 24.
        assertTrue(blits.stream().anyMatch(o -> o.u() == 176 && o.v() == 14 && o.width() == 12), blits.toString());

        w.tick(100);
        // The output slot cannot be taken through the input face.
        assertTrue(in.extractItem(AlloyFurnaceBlockEntity.SLOT_OUTPUT, 1, false).isEmpty());
        // After 200 ticks in all, the iron and the arcanium dust have made a hexsteel ingot.
        assertEquals(item("hexsteel_ingot"), out.extractItem(AlloyFurnaceBlockEntity.SLOT_OUTPUT, 1, false).getItem());

        // An ingredient taking iron or gold, listed first, leaves the iron to the one taking only iron.
        List<RecipeHolder<?>> recipes = new ArrayList<>(TestWorld.LOADER.recipeManager.getRecipes());
        // The first ingredient takes iron or gold, the second only iron; the result is a diamond
        // after 200 ticks.
        recipes.add(new RecipeHolder<>(ResourceLocation.parse("test:either"), new AlloyingRecipe(
                List.of(Ingredient.of(Items.IRON_INGOT, Items.GOLD_INGOT), Ingredient.of(Items.IRON_INGOT)), stack(Items.DIAMOND, 1), 200)));
        RecipeManager manager = new RecipeManager();
        manager.replaceRecipes(recipes);
        w.level.setRecipeManager(manager);
        // Iron sits in slot 0 and gold in slot 1, so giving slot 0's iron to the first ingredient
        // would leave only gold for the iron-only one and the match would fail.
        in.insertItem(0, stack(Items.IRON_INGOT, 1), false);
        in.insertItem(1, stack(Items.GOLD_INGOT, 1), false);
        w.tick(201);
        assertEquals(Items.DIAMOND, out.extractItem(AlloyFurnaceBlockEntity.SLOT_OUTPUT, 1, false).getItem());
        // The single craft consumed both inputs.
        assertTrue(in.getStackInSlot(0).isEmpty() && in.getStackInSlot(1).isEmpty());
    }

    @Test
    void mechanicalPressStrokesOnRedstoneAndEjectsWhenBack() {
        MechanicalPressBlockEntity press = machine(ModBlocks.MECHANICAL_PRESS.get());
        // The top face is the press's input face.
        IItemHandler hopper = cap(Direction.UP);
        // Gold is refused here.
        assertEquals(1, hopper.insertItem(0, stack(Items.GOLD_INGOT, 1), false).getCount());
        // Of three iron ingots only one goes in, because the input slot holds a single item.
        assertEquals(2, hopper.insertItem(0, stack(Items.IRON_INGOT, 3), false).getCount());
        // A second ingot is refused while one is held.
        assertEquals(1, hopper.insertItem(0, stack(Items.IRON_INGOT, 1), false).getCount());
        // The top face does not give the item back out.
        assertTrue(hopper.extractItem(0, 1, false).isEmpty());

        // A full signal from the west neighbour sets PRESSED on the same call, before any tick.
        w.level.setSignal(M.west(), 15);
        assertTrue(w.level.getBlockState(M).getValue(MechanicalPressBlock.PRESSED));
        w.tick(13);
        // 13 ticks into the stroke the ingot is still unpressed; by tick 15 it has become a plate.
        assertEquals(Items.IRON_INGOT, press.getInputStack().getItem());
        w.tick(2);
        assertEquals(item("iron_plate"), press.getInputStack().getItem());

        w.level.setSignal(M.west(), 0);
        // After the signal drops, nothing is ejected for 15 ticks; the 16th tick drops the plate.
        w.tick(15);
        assertTrue(w.level.getAllEntities().isEmpty());
        w.tick(1);
        ItemEntity dropped = (ItemEntity) w.level.getAllEntities().get(0);
        assertEquals(item("iron_plate"), dropped.getItem().getItem());
        // The plate spawns 1.15 blocks above the press's base, checked to within 1e-9.
        assertEquals(M.getY() + 1.15, dropped.getY(), 1e-9);
        assertTrue(press.getInputStack().isEmpty());
    }
}
