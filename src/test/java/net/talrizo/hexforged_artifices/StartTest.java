/*
 * Checks that mod startup registers the expected numbers of blocks, block entity types, menus,
 * recipe types, recipe serializers, network payloads and recipes, and that the creative tab lists
 * each item once.
 */
package net.talrizo.hexforged_artifices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.registry.ModTabs;
import org.junit.jupiter.api.Test;

class StartTest {
    private static final StandInLoader LOADER = TestWorld.LOADER;

    /**
     * Counts entries in the named registry under the mod's namespace, as recorded by the shared
     * loader.
     */
    private static int count(String registry) {
        return LOADER.registeredIn(registry, HexforgedArtifices.MODID).size();
    }

    @Test
    void theModRegistersEverythingAtStart() {
        // Fixed totals: adding or removing a registration means updating the matching number here.
        assertEquals(80, count("block"));
        assertEquals(27, count("block_entity_type"));
        assertEquals(7, count("menu"));
        assertEquals(7, count("recipe_type"));
        assertEquals(7, count("recipe_serializer"));
        assertEquals(3, PayloadRegistrar.getRegistered().size());
        // The error list is passed as the failure message, so a broken recipe file shows up in the
        // report.
        assertTrue(LOADER.recipeErrors.isEmpty(), LOADER.recipeErrors.toString());
        assertEquals(3, LOADER.recipeManager.getAllRecipesFor(ModRecipeTypes.FUSION.get()).size());
        assertEquals(1, LOADER.recipeManager.getAllRecipesFor(ModRecipeTypes.HEX_SMELTING.get()).size());
    }

    @Test
    void theTabListsEveryItemOnce() {
        List<ItemStack> items = ModTabs.MOD_TAB.get().buildContents();
        // A distinct-item count equal to the stack count means no item appears twice.
        assertEquals(items.size(), items.stream().map(ItemStack::getItem).distinct().count());
        // So the tab holds as many different items as the mod registers.
        assertEquals(count("item"), items.size());
        assertTrue(items.stream().anyMatch(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath().equals("astral_cluster")));
    }
}
