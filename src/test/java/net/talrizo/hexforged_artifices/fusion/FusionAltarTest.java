/*
 * Exercises the fusion altar multiblock through a shared TestWorld that each test instance creates
 * afresh. The build helpers place the altar, four monoliths holding mana, the casing ring and
 * pillars, the core two blocks up and four pedestals. The wrench on the core then forms the
 * structure. Items are loaded by hand or through hatches, and the world is ticked until the ritual
 * starts. Later steps check mana drain, aborts, hatch and pedestal item access, stabilizers,
 * recipe matching and the client-side renderers.
 */
package net.talrizo.hexforged_artifices.fusion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.block.HexsteelCasingBlock;
import net.talrizo.hexforged_artifices.blockentity.FusionAltarBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexChargerBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MonolithBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.PedestalBlockEntity;
import net.talrizo.hexforged_artifices.client.renderer.FusionAltarBlockEntityRenderer;
import net.talrizo.hexforged_artifices.client.renderer.PedestalBlockEntityRenderer;
import net.talrizo.hexforged_artifices.mana.IManaItem;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.util.MonolithTier;
import org.junit.jupiter.api.Test;

class FusionAltarTest {
    /**
     * A is the altar position, and the core sits two blocks above it, with one casing layer
     * between.
     */
    static final BlockPos A = new BlockPos(0, 0, 0), CORE = A.above(2);
    /**
     * The monoliths stand on the four diagonals three blocks out, at the altar's level.
     */
    static final BlockPos[] MONOLITHS = {A.offset(-3, 0, -3), A.offset(-3, 0, 3), A.offset(3, 0, -3), A.offset(3, 0, 3)};
    /** Each pedestal is placed by a player standing on the altar's side, so its insert face looks at the altar. */
    static final BlockPos[] PEDESTALS = {A.north(3), A.south(3), A.west(3), A.east(3)};
    /**
     * INSERT_FACE[i] belongs to PEDESTALS[i]: the north pedestal takes items on its south face,
     * toward the altar, and so on.
     */
    static final Direction[] INSERT_FACE = {Direction.SOUTH, Direction.NORTH, Direction.EAST, Direction.WEST};

    /**
     * JUnit's default per-method lifecycle makes a new test instance for each test, so every test
     * starts from an empty world.
     */
    final TestWorld w = new TestWorld();

    /** The Arcanium structure with monoliths placed from items holding mana; east and west edges as given. */
    void build(long mana, ItemLike east, ItemLike west) {
        // The altar is placed first so that every later step has a block entity at A to read.
        w.place(A, ModBlocks.FUSION_ALTAR.get(), Direction.NORTH);
        for (BlockPos m : MONOLITHS) {
            // The monolith item is filled before it is placed; the charger test shows that placing
            // such an item carries its mana into the block.
            ItemStack stack = new ItemStack(ModBlocks.ARCANIUM_MONOLITH.get());
            ((IManaItem) stack.getItem()).insertMana(stack, mana, ManaAction.EXECUTE);
            w.use(m, Direction.UP, stack);
        }
        // dx and dz take only -1 and 1, and dy takes 0 and 1, so this places 4 corners × 2 heights
        // = 8 casings as two-high diagonal pillars.
        for (int dx = -1; dx <= 1; dx += 2) for (int dz = -1; dz <= 1; dz += 2) for (int dy = 0; dy <= 1; dy++)
            w.place(A.offset(dx, dy, dz), ModBlocks.HEXSTEEL_CASING.get(), Direction.NORTH);
        // Together with the two lines after it, this fills the four orthogonal neighbours at altar
        // level, so the ring around A is complete at y 0.
        w.place(A.east(), east, Direction.NORTH);
        w.place(A.west(), west, Direction.NORTH);
        w.place(A.north(), ModBlocks.HEXSTEEL_CASING.get(), Direction.NORTH);
        w.place(A.south(), ModBlocks.HEXSTEEL_CASING.get(), Direction.NORTH);
        // The core goes in after the casings, directly above the upper casing layer.
        w.place(CORE, ModBlocks.FUSION_CORE.get(), Direction.NORTH);
        // Each pedestal is placed facing away from its insert face, which leaves that face looking
        // at the altar.
        for (int i = 0; i < 4; i++) w.place(PEDESTALS[i], ModBlocks.HEXSTEEL_PEDESTAL.get(), INSERT_FACE[i].getOpposite());
    }

    /**
     * Used by every test that needs no hatches: both free edges become plain casing.
     */
    void build(long mana) {
        build(mana, ModBlocks.HEXSTEEL_CASING.get(), ModBlocks.HEXSTEEL_CASING.get());
    }

    void wrench() {
        // Each use on the core toggles the structure: the first test forms it, then unforms it
        // with a second use.
        w.use(CORE, Direction.UP, new ItemStack(ModItems.HEX_WRENCH.get()));
    }

    /** The bound orb recipe by hand: the crystal on the altar, ingots and dusts on the pedestals. */
    void loadBoundOrbByHand() {
        w.use(A, Direction.UP, new ItemStack(ModItems.ARCANIUM_CRYSTAL.get()));
        // Even indices (north, west) get ingots and odd indices (south, east) get dust, so two of
        // each are loaded.
        for (int i = 0; i < 4; i++) w.use(PEDESTALS[i], Direction.UP, new ItemStack(i % 2 == 0 ? ModItems.HEXSTEEL_INGOT.get() : ModItems.ARCANIUM_DUST.get()));
    }

    /** Ticks until the ritual has started, at most one validation period. */
    void tickUntilRitual() {
        // The loop stops as soon as the ritual is active, and the assertion fails if it has not
        // started within 20 ticks.
        for (int i = 0; i < 20 && !altar().isRitualActive(); i++) w.tick(1);
        assertTrue(altar().isRitualActive());
    }

    FusionAltarBlockEntity altar() { return w.be(A); }

    /**
     * Returns the stored mana of monolith i, with indices following MONOLITHS.
     */
    long mana(int i) { return ((MonolithBlockEntity) w.be(MONOLITHS[i])).getMana(); }

    boolean has(Item item) { return w.player.getInventory().contains(new ItemStack(item)); }

    @Test
    void theWrenchOnTheCoreFormsTheStructureOrReportsItInvalid() {
        // Zero mana is enough here: forming the structure does not draw on the monoliths.
        build(0);
        wrench();
        assertTrue(altar().isFormed());
        assertEquals("Fusion Altar formed", w.lastMessage());
        // (1, 1, -1) is the upper casing on the east-north diagonal, so it reports part TOP and
        // corner NE.
        BlockState top = w.level.getBlockState(A.offset(1, 1, -1));
        assertTrue(top.getValue(HexsteelCasingBlock.FORMED));
        assertEquals(HexsteelCasingBlock.CasingPart.TOP, top.getValue(HexsteelCasingBlock.PART));
        assertEquals(HexsteelCasingBlock.CasingCorner.NE, top.getValue(HexsteelCasingBlock.CORNER));
        // (-1, 0, 1) is the lower casing on the west-south diagonal, hence SW.
        assertEquals(HexsteelCasingBlock.CasingCorner.SW, w.level.getBlockState(A.offset(-1, 0, 1)).getValue(HexsteelCasingBlock.CORNER));

        wrench();
        assertFalse(altar().isFormed());
        assertEquals("Fusion Altar unformed", w.lastMessage());
        assertFalse(w.level.getBlockState(A.offset(1, 1, -1)).getValue(HexsteelCasingBlock.FORMED));

        // With one upper casing gone, the wrench refuses to form and sends the combined
        // invalid-or-running message.
        w.level.removeBlock(A.offset(-1, 1, 1), false);
        wrench();
        assertFalse(altar().isFormed());
        assertEquals("Invalid structure, or a ritual is running", w.lastMessage());
        // Without the altar under the core, the wrench reports that nothing was found below it.
        w.level.removeBlock(A, false);
        wrench();
        assertEquals("No altar found below", w.lastMessage());
    }

    @Test
    void aRitualPaidByTheMonolithsLeavesTheResultForTheHand() {
        build(10_000);
        // A stabilizer on the ring two blocks out, the same ring the stabilizer test measures.
        w.place(A.offset(2, 0, 2), ModBlocks.ASTRAL_BLOCK.get(), Direction.NORTH);
        wrench();
        loadBoundOrbByHand();
        tickUntilRitual();
        // 5000 mana over 200 ticks: 25 a tick, 6 from each monolith.
        long before = mana(0);
        // Exactly one ritual tick, so each monolith should show a single draw.
        w.tick(1);
        for (int i = 0; i < 4; i++) assertEquals(before - 6, mana(i));
        // One empty monolith pauses the ritual without taking from the others.
        MonolithBlockEntity first = w.be(MONOLITHS[0]);
        // Emptying one monolith makes the ritual unable to pay its share.
        first.extractMana(first.getMana(), ManaAction.EXECUTE);
        float progress = altar().getRitualProgress();
        w.tick(5);
        // Progress stays frozen for all 5 ticks, and monolith 3 still shows only the first draw.
        assertEquals(progress, altar().getRitualProgress());
        assertEquals(before - 6, mana(3));
        // Refilling to the others' level makes the final totals of all four monoliths equal again.
        first.insertMana(before - 6, ManaAction.EXECUTE);
        // 250 ticks leave room for the remaining ritual ticks; the loop exits once the ritual
        // ends.
        for (int i = 0; i < 250 && altar().isRitualActive(); i++) w.tick(1);

        assertFalse(altar().isRitualActive());
        assertEquals(ModItems.BOUND_ORB.get(), altar().getResultItem().getItem());
        assertTrue(altar().getCoreItem().isEmpty());
        for (BlockPos p : PEDESTALS) assertTrue(((PedestalBlockEntity) w.be(p)).getDisplayedItem().isEmpty());
        // 200 paid ticks × 6 = 1,200, so 8,800 remains; the paused ticks took nothing.
        assertEquals(10_000 - 200 * 6, mana(3));
        // An empty-hand use on the altar hands the result to the player and clears the result
        // slot.
        w.use(A, Direction.UP, ItemStack.EMPTY);
        assertTrue(has(ModItems.BOUND_ORB.get()));
        assertTrue(altar().getResultItem().isEmpty());
    }

    @Test
    void takingAPedestalItemMidRitualAbortsAndDrainsTheMonoliths() {
        build(10_000);
        wrench();
        loadBoundOrbByHand();
        tickUntilRitual();
        // Ten ticks in, the pedestals are locked by the running ritual.
        w.tick(10);
        // Without sneaking the locked pedestal keeps its item.
        w.use(PEDESTALS[0], Direction.UP, ItemStack.EMPTY);
        assertTrue(altar().isRitualActive());
        assertFalse(has(ModItems.HEXSTEEL_INGOT.get()));

        w.player.setShiftKeyDown(true);
        float health = w.player.getHealth();
        // A sneaking take aborts the ritual. It returns the ingot, drains every monolith to zero
        // and costs the player 4 health, while the core keeps its crystal.
        w.use(PEDESTALS[0], Direction.UP, ItemStack.EMPTY);
        assertFalse(altar().isRitualActive());
        assertTrue(has(ModItems.HEXSTEEL_INGOT.get()));
        for (int i = 0; i < 4; i++) assertEquals(0, mana(i));
        assertEquals(health - 4, w.player.getHealth());
        assertEquals(ModItems.ARCANIUM_CRYSTAL.get(), altar().getCoreItem().getItem());

        // A broken casing is found at the next check: the altar unforms and the monoliths are drained.
        w.player.setShiftKeyDown(false);
        // Without sneaking and with no ritual running, the ingot can go back onto the pedestal.
        w.use(PEDESTALS[0], Direction.UP, new ItemStack(ModItems.HEXSTEEL_INGOT.get()));
        // The monoliths are refilled so that a new ritual can start with the crystal still in the
        // core.
        for (int i = 0; i < 4; i++) ((MonolithBlockEntity) w.be(MONOLITHS[i])).insertMana(10_000, ManaAction.EXECUTE);
        tickUntilRitual();
        // (1, 0, 1) is a lower corner casing; removing it breaks the formed structure.
        w.level.removeBlock(A.offset(1, 0, 1), false);
        // Twenty ticks cover a full validation period, the same bound used by tickUntilRitual.
        w.tick(20);
        assertFalse(altar().isFormed());
        assertFalse(altar().isRitualActive());
        for (int i = 0; i < 4; i++) assertEquals(0, mana(i));
    }

    @Test
    void hatchesFeedTheCoreAndTakeTheResultAndPedestalsTakeItemsOnTheirInsertFace() {
        // The east edge becomes an input hatch and the west edge an output hatch.
        build(10_000, ModBlocks.HEXSTEEL_INPUT_HATCH.get(), ModBlocks.HEXSTEEL_OUTPUT_HATCH.get());
        w.place(A.offset(-2, 0, -2), ModBlocks.ASTRAL_BLOCK.get(), Direction.NORTH);
        wrench();
        // Each hatch is queried on its outward face, the side pointing away from the altar.
        IItemHandler input = w.level.getCapability(Capabilities.ItemHandler.BLOCK, A.east(), Direction.EAST);
        IItemHandler output = w.level.getCapability(Capabilities.ItemHandler.BLOCK, A.west(), Direction.WEST);
        // Of 3 crystals, the core takes 1 and 2 come back as the remainder.
        assertEquals(2, input.insertItem(0, new ItemStack(ModItems.ARCANIUM_CRYSTAL.get(), 3), false).getCount());
        for (int i = 0; i < 4; i++) {
            // A pedestal exposes no item handler on the face opposite its insert face.
            assertNull(w.level.getCapability(Capabilities.ItemHandler.BLOCK, PEDESTALS[i], INSERT_FACE[i].getOpposite()));
            IItemHandler pedestal = w.level.getCapability(Capabilities.ItemHandler.BLOCK, PEDESTALS[i], INSERT_FACE[i]);
            assertTrue(pedestal.insertItem(0, new ItemStack(i % 2 == 0 ? ModItems.HEXSTEEL_INGOT.get() : ModItems.ARCANIUM_DUST.get()), false).isEmpty());
            // The insert face accepts one item but gives nothing back on extraction.
            assertTrue(pedestal.extractItem(0, 1, false).isEmpty());
        }
        tickUntilRitual();
        // The insert is only simulated: during a ritual the input hatch rejects an ingot, leaving
        // a non-empty remainder.
        assertFalse(input.insertItem(0, new ItemStack(ModItems.HEXSTEEL_INGOT.get()), true).isEmpty());
        for (int i = 0; i < 250 && altar().isRitualActive(); i++) w.tick(1);

        // While the result still sits on the altar, a new crystal is refused and its single item
        // comes back.
        assertEquals(1, input.insertItem(0, new ItemStack(ModItems.ARCANIUM_CRYSTAL.get()), false).getCount());
        // The output hatch hands out the result even when asked for up to 64 items.
        assertEquals(ModItems.BOUND_ORB.get(), output.extractItem(0, 64, false).getItem());
        assertTrue(altar().getResultItem().isEmpty());
        // With the result gone, the input hatch accepts a crystal again, and it lands in the core.
        assertTrue(input.insertItem(0, new ItemStack(ModItems.ARCANIUM_CRYSTAL.get()), false).isEmpty());
        assertEquals(ModItems.ARCANIUM_CRYSTAL.get(), altar().getCoreItem().getItem());
    }

    @Test
    void aMonolithFillsFromItsChargedItemOrItsNetworkLinksUpToItsTier() {
        // Positions lie two blocks apart along x, away from the altar area at the origin.
        BlockPos charger = new BlockPos(10, 0, 0), vessel = new BlockPos(12, 0, 0), linked = new BlockPos(14, 0, 0), placed = new BlockPos(16, 0, 0);
        w.place(charger, ModBlocks.HEX_CHARGER.get(), Direction.NORTH);
        w.place(vessel, ModBlocks.CREATIVE_VESSEL.get(), Direction.NORTH);
        w.place(linked, ModBlocks.ARCANIUM_MONOLITH.get(), Direction.NORTH);
        ItemStack wand = new ItemStack(ModItems.HEX_WAND.get());
        // Each pair of left-clicks with the wand links the vessel to the next target: first the
        // charger, then the linked monolith.
        for (BlockPos to : new BlockPos[]{charger, linked}) {
            w.leftClick(vessel, wand);
            w.leftClick(to, wand);
        }
        HexChargerBlockEntity ch = w.be(charger);
        // An empty monolith item goes into the charger's slot 0, and the charged item is read from
        // slot 1.
        ch.inventory.insertItem(0, new ItemStack(ModBlocks.ARCANIUM_MONOLITH.get()), false);
        // After 260 ticks both the linked monolith and the charged item hold 10,000.
        w.tick(260);

        assertEquals(10_000, ((MonolithBlockEntity) w.be(linked)).getMana());
        ItemStack charged = ch.inventory.getStackInSlot(1);
        assertEquals(10_000, ((IManaItem) charged.getItem()).getMana(charged));
        // Placing the charged item hands its 10,000 to the new block.
        w.use(placed, Direction.UP, charged);
        assertEquals(10_000, ((MonolithBlockEntity) w.be(placed)).getMana());
    }

    @Test
    void stabilizersOnTheRingLowerTheFailureChanceByTier() {
        w.place(A, ModBlocks.FUSION_ALTAR.get(), Direction.NORTH);
        // Picks the first loaded fusion recipe whose failure chance is exactly 0.15.
        FusionRecipe recipe = w.level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.FUSION.get()).stream()
                .map(RecipeHolder::value).filter(r -> r.getFailureChance() == 0.15F).findFirst().orElseThrow();
        // All three blocks lie two blocks from A on x or z at altar level, which puts them on the
        // ring.
        w.place(A.offset(2, 0, -1), ModBlocks.ARCANIUM_BLOCK.get(), Direction.NORTH);
        w.place(A.offset(-2, 0, 2), ModBlocks.INFERNAL_BLOCK.get(), Direction.NORTH);
        w.place(A.offset(0, 0, -2), ModBlocks.ASTRAL_BLOCK.get(), Direction.NORTH);
        // Off the ring: one level up, and inside it.
        w.place(A.offset(2, 1, 2), ModBlocks.ASTRAL_BLOCK.get(), Direction.NORTH);
        w.place(A.offset(1, 0, 1), ModBlocks.ASTRAL_BLOCK.get(), Direction.NORTH);
        // 1.0 + 2.5 + 5.0 = 8.5, the three tooltip values, taken as percent gives 0.085. The two
        // off-ring blocks add nothing.
        assertEquals(0.15F - 0.085F, altar().getEffectiveFailureChance(recipe), 1e-6);
        // Five astral blocks along the x = -2 edge (the one at dz 2 replaces the infernal block)
        // exceed 0.15, and the result stops at 0 rather than going negative.
        for (int dz = -2; dz <= 2; dz++) w.place(A.offset(-2, 0, dz), ModBlocks.ASTRAL_BLOCK.get(), Direction.NORTH);
        assertEquals(0F, altar().getEffectiveFailureChance(recipe));
    }

    @Test
    void aBroadPedestalIngredientListedFirstLeavesTheNarrowOneItsStack() {
        // The first pedestal ingredient takes iron or gold, and the second takes only iron.
        FusionRecipe r = new FusionRecipe(Ingredient.of(ModItems.ARCANIUM_CRYSTAL.get()),
                List.of(Ingredient.of(Items.IRON_INGOT, Items.GOLD_INGOT), Ingredient.of(Items.IRON_INGOT)),
                new ItemStack(Items.DIAMOND), 100, 10, MonolithTier.ARCANIUM, 0f, Optional.empty());
        ItemStack core = new ItemStack(ModItems.ARCANIUM_CRYSTAL.get());
        // Iron then gold matches: the broad ingredient takes the gold and leaves the iron for the
        // narrow one.
        assertTrue(r.matches(new FusionRecipe.Input(core, List.of(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.GOLD_INGOT))), w.level));
        // Two golds fail, because nothing satisfies the iron-only ingredient.
        assertFalse(r.matches(new FusionRecipe.Input(core, List.of(new ItemStack(Items.GOLD_INGOT), new ItemStack(Items.GOLD_INGOT))), w.level));
    }

    @Test
    void theRenderersReadTheRitualFromTheClientCopy() {
        build(10_000);
        ClientLevel client = new ClientLevel();
        // The server world mirrors its block entities into this client level, which the renderers
        // read below.
        w.level.setClientCopy(client);
        // Here the items are loaded before the wrench forms the structure, and the ritual still
        // starts.
        loadBoundOrbByHand();
        wrench();
        tickUntilRitual();
        // 150 ticks puts progress past 0.25, the point where the radius starts shrinking.
        w.tick(150);
        FusionAltarBlockEntity seen = (FusionAltarBlockEntity) client.getBlockEntity(A);
        assertTrue(seen.isRitualActive());
        assertEquals(altar().getRitualProgress(), seen.getRitualProgress());

        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        ItemRenderer items = Minecraft.getInstance().getItemRenderer();
        items.calls.clear();
        new FusionAltarBlockEntityRenderer(context).render(seen, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0, 0);
        // The core and the four pedestal items orbit above the altar at a radius shrunk with progress.
        assertEquals(5, items.calls.size());
        // The radius falls linearly from 1.3 at progress 0.25 to 0.15 at 1.0. For example,
        // progress 0.625 gives 1.3 − 1.15 × 0.5 = 0.725.
        double radius = 1.3 + (0.15 - 1.3) * (seen.getRitualProgress() - 0.25) / 0.75;
        for (ItemRenderer.Call call : items.calls)
            assertEquals(radius, Math.hypot(call.translation().x - 0.5, call.translation().z - 0.5), 1e-3);

        items.calls.clear();
        new PedestalBlockEntityRenderer(context).render((PedestalBlockEntity) client.getBlockEntity(PEDESTALS[0]), 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0, 0);
        // While the ritual runs, the pedestal renderer draws nothing, since its item is drawn
        // orbiting the altar.
        assertTrue(items.calls.isEmpty());
    }
}
