/*
 * Decodes hex smelting recipes from JSON through the recipe serializer's codec and checks what
 * each field becomes, once with every key set and once with only ingredient and result.
 */
package net.talrizo.hexforged_artifices.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RecipeCodecTest {
    @BeforeAll
    static void boot() {
        StandInLoader.load(false);
    }

    /**
     * Turns the JSON text into a Gson tree and decodes it with the serializer's map codec viewed
     * as a plain codec; getOrThrow turns a decode error into an exception, which fails the test.
     */
    private static HexSmeltingRecipe decode(String json) {
        return HexSmeltingRecipe.Serializer.CODEC.codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    @Test
    void hexSmeltingReadsEveryField() {
        // Each optional value differs from the default the next test expects (count 2 vs 1,
        // experience 0.5 vs 0, cooking time 40 vs 100, mana cost 7 vs 100), so a passing check
        // shows that the key was read.
        HexSmeltingRecipe r = decode("{\"ingredient\":{\"item\":\"minecraft:coal\"},"
                + "\"result\":{\"id\":\"minecraft:diamond\",\"count\":2},"
                + "\"experience\":0.5,\"cookingtime\":40,\"mana_cost\":7}");
        assertTrue(r.matches(new SingleRecipeInput(new ItemStack(Items.COAL)), null));
        assertFalse(r.matches(new SingleRecipeInput(new ItemStack(Items.STICK)), null));
        ItemStack out = r.getResultItem(null);
        assertTrue(out.is(Items.DIAMOND));
        assertEquals(2, out.getCount());
        assertEquals(0.5f, r.getExperience());
        assertEquals(40, r.getCookingTime());
        assertEquals(7L, r.getManaCost());
    }

    @Test
    void hexSmeltingDefaultsItsOptionalFields() {
        HexSmeltingRecipe r = decode("{\"ingredient\":{\"item\":\"minecraft:coal\"},"
                + "\"result\":{\"id\":\"minecraft:diamond\"}}");
        assertEquals(1, r.getResultItem(null).getCount());
        assertEquals(0.0f, r.getExperience());
        assertEquals(100, r.getCookingTime());
        assertEquals(100L, r.getManaCost());
    }
}
