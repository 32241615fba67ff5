/*
 * Checks the JEI and Jade integrations as the loader registered them. The JEI test renders the
 * first recipe of each category into a summary of input ids, output id and drawn texts, and
 * collects each category's catalysts. It then reloads the plugin after giving the client level a
 * recipe manager with one added vanilla smelting recipe, which the Hex Smelting category is
 * expected to list. The Jade test places machines on a server world with a client copy. It gathers
 * server data for a block and renders its tooltip against the client level.
 */
package net.talrizo.hexforged_artifices.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.standin.JeiRegistrar;
import mezz.jei.standin.RecordingLayoutBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.compat.jade.IJadeMachineProvider;
import net.talrizo.hexforged_artifices.compat.jei.JEIHexforgedPlugin;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;
import org.junit.jupiter.api.Test;
import snownee.jade.impl.BlockAccessorImpl;

class PluginsTest {
    /**
     * The item's registry path without its namespace, as the expected strings use it.
     */
    private static String id(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    /** "inputs -> output | drawn texts" for the first recipe of a category. */
    private static <T> String page(JeiRegistrar jei, IRecipeCategory<T> category, T recipe) {
        RecordingLayoutBuilder layout = jei.layout(category, recipe);
        // Each input slot contributes the first item of its first ingredient, in slot order,
        // joined by spaces.
        String in = layout.slots(RecipeIngredientRole.INPUT).stream().map(s -> id(s.ingredients.get(0).getItems()[0]))
                .collect(Collectors.joining(" "));
        GuiGraphics g = new GuiGraphics();
        // Drawing records the category's texts, which become the part after the bar.
        category.draw(recipe, layout, g, 0, 0);
        // The output is the first stack of the first output slot.
        return in + " -> " + id(layout.slots(RecipeIngredientRole.OUTPUT).get(0).stacks.get(0)) + " | "
                + g.ops(GuiGraphics.Kind.TEXT).stream().map(GuiGraphics.Op::text).collect(Collectors.joining(", "));
    }

    @Test
    void jeiListsEachRecipeTypeWithItsLayoutTextsAndCatalysts() {
        JeiRegistrar jei = TestWorld.LOADER.jei;
        ClientLevel level = new ClientLevel();
        level.setRecipeManager(TestWorld.LOADER.recipeManager);
        // The client level holds the loaded recipe manager for the categories to read.
        Minecraft.getInstance().level = level;
        Map<String, String> pages = new LinkedHashMap<>();
        Map<String, List<String>> catalysts = new LinkedHashMap<>();
        // Order doesn't matter for the assertion below, since maps are compared by contents only.
        for (IRecipeCategory<?> c : jei.categories) page(jei, c, pages, catalysts);
        // In the two later fusion entries, the inputs are a first item followed by one group of
        // ids four times over, which repeat(4) builds.
        assertEquals(Map.of(
                "hex_smelting", "gold_ingot -> aurum_ingot | 400 Anima, 10.0s",
                "hex_pressing", "hexsteel_ingot -> hexsteel_plate | 200 Anima, 5.0s",
                "mechanical_pressing", "iron_ingot -> iron_plate | 5.0s",
                "alloying", "iron_ingot arcanium_dust -> hexsteel_ingot | 10.0s",
                "infusing", "bound_core infernal_crystal -> empowered_core | 500 Anima, 5.0s",
                "fusion_arcanium", "arcanium_crystal hexsteel_ingot arcanium_dust hexsteel_ingot arcanium_dust -> bound_orb | 5000 Anima, 10s, 5% Failure",
                "fusion_infernal", "bound_orb" + " empowered_hexsteel_ingot infernal_crystal".repeat(4) + " -> empowered_orb | 25000 Anima, 15s, 10% Failure",
                "fusion_astral", "empowered_orb" + " ascended_hexsteel_ingot astral_crystal astral_dust".repeat(4) + " -> ascended_orb | 100000 Anima, 20s, 15% Failure"),
                pages);
        assertEquals(Map.of("hex_smelting", List.of("hex_furnace"), "hex_pressing", List.of("hex_press"),
                "mechanical_pressing", List.of("mechanical_press"), "alloying", List.of("alloy_furnace"),
                "infusing", List.of("hex_infuser"), "fusion_arcanium", List.of("fusion_altar"), "fusion_infernal", List.of("fusion_altar"),
                "fusion_astral", List.of("fusion_altar")), catalysts);
        // Fuel has its own catalyst list under JEI's FUELING type.
        assertEquals(List.of("alloy_furnace", "hex_burner"), jei.catalysts.get(RecipeTypes.FUELING).stream().map(PluginsTest::id).toList());

        // A vanilla smelting recipe the client knows shows up on the Hex Smelting page at 100 Anima and 200 ticks.
        RecipeManager manager = new RecipeManager();
        // The loaded recipes are copied and one vanilla smelting recipe is added. Its own cooking
        // time is 100 ticks, yet its page shows 10.0s, which is 200 ticks at 20 per second, as the
        // comment above says.
        List<RecipeHolder<?>> recipes = new ArrayList<>(TestWorld.LOADER.recipeManager.getRecipes());
        recipes.add(new RecipeHolder<>(ResourceLocation.parse("minecraft:iron_ingot"), new SmeltingRecipe("", CookingBookCategory.MISC,
                Ingredient.of(Items.IRON_BLOCK), new ItemStack(Items.IRON_INGOT), 0.7f, 100)));
        manager.replaceRecipes(recipes);
        level.setRecipeManager(manager);
        // A fresh registrar loads the plugin after the manager swap, so it sees the added recipe.
        JeiRegistrar withVanilla = new JeiRegistrar().load(new JEIHexforgedPlugin());
        // Category 0 is taken to be Hex Smelting, and the expected pages depend on that order.
        var smelting = withVanilla.categories.get(0);
        List<String> smeltingPages = new ArrayList<>();
        // Every recipe of the category is rendered here, not just the first.
        for (Object r : withVanilla.getRecipes(smelting.getRecipeType())) smeltingPages.add(page(withVanilla, cast(smelting), r));
        assertEquals(List.of("gold_ingot -> aurum_ingot | 400 Anima, 10.0s", "iron_block -> iron_ingot | 100 Anima, 10.0s"), smeltingPages);
    }

    @SuppressWarnings("unchecked")
    private static IRecipeCategory<Object> cast(IRecipeCategory<?> c) { return (IRecipeCategory<Object>) c; }

    private static void page(JeiRegistrar jei, IRecipeCategory<?> c, Map<String, String> pages, Map<String, List<String>> catalysts) {
        String name = c.getRecipeType().getUid().getPath();
        // get(0) needs each category to hold at least one recipe, or it throws.
        pages.put(name, page(jei, cast(c), jei.getRecipes(c.getRecipeType()).get(0)));
        catalysts.put(name, jei.catalysts.get(c.getRecipeType()).stream().map(PluginsTest::id).toList());
    }

    /** The Jade tooltip of the block at pos: server data from the server level, shown against the client copy. */
    private static List<String> jade(TestWorld w, ClientLevel client, BlockPos pos) {
        // The same hit, at the block's centre on the top face, serves both the server and the
        // client accessor.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // The server accessor collects the block entity's data from the server level.
        CompoundTag data = TestWorld.LOADER.jade.collectServerData(new BlockAccessorImpl(w.level, w.player, hit, new CompoundTag(), false));
        // The client accessor has no player and carries the collected data. The predicate accepts
        // every config key.
        return TestWorld.LOADER.jade.tooltip(new BlockAccessorImpl(client, null, hit, data, false), key -> true).lineTexts();
    }

    @Test
    void jadeShowsAnimaAndTheMachinesInputsProgressAndOutput() {
        TestWorld w = new TestWorld();
        ClientLevel client = new ClientLevel();
        w.level.setClientCopy(client);
        BlockPos furnace = new BlockPos(0, 64, 0), burner = new BlockPos(2, 64, 0), vessel = new BlockPos(4, 64, 0);
        Block[] blocks = {ModBlocks.HEX_FURNACE.get(), ModBlocks.HEX_BURNER.get(), ModBlocks.CREATIVE_VESSEL.get()};
        BlockPos[] at = {furnace, burner, vessel};
        for (int i = 0; i < 3; i++) w.place(at[i], blocks[i], Direction.NORTH);
        MachineBlockEntity f = w.be(furnace);
        f.insertMana(4000, ManaAction.EXECUTE);
        var inv = ((IJadeMachineProvider) f).getJadeInventory();
        inv.setStackInSlot(0, new ItemStack(Items.GOLD_INGOT, 2));
        // A smelt costs 400 Anima over 200 ticks, per the JEI page. After 250 ticks one ingot is
        // done and the second is 50/200 = 0.25 through. That leaves 4000 - 400 - 100 = 3500, shown
        // as 3.5k of 10k.
        w.tick(250);
        ((IJadeMachineProvider) w.be(burner)).getJadeInventory().setStackInSlot(0, new ItemStack(ModItems.ARCANIUM_DUST.get()));

        // Only one ingot waits in the input, since the first has been used.
        assertEquals(List.of("tooltip.hexforged_artifices.anima_value[3.5k, 10k]", " [item 1 minecraft:gold_ingot] [progress 0.25] [item 1 hexforged_artifices:aurum_ingot]"),
                jade(w, client, furnace));
        // The dust is added after ticking, so the burner shows it with progress 0.0, no mana and a
        // 2k capacity.
        assertEquals(List.of("tooltip.hexforged_artifices.anima_value[0, 2k]", " [item 1 hexforged_artifices:arcanium_dust] [progress 0.0] [spacer]"),
                jade(w, client, burner));
        assertEquals(List.of("tooltip.hexforged_artifices.anima_infinite"), jade(w, client, vessel));
        BlockPos pedestal = new BlockPos(6, 64, 0);
        w.place(pedestal, ModBlocks.HEXSTEEL_PEDESTAL.get(), Direction.NORTH);
        // A pedestal adds no Jade lines.
        assertEquals(List.of(), jade(w, client, pedestal));
    }
}
