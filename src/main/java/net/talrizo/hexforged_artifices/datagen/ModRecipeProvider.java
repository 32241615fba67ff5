/*
 * Defines the mod's crafting recipes for data generation. The RecipeProvider base calls
 * buildRecipes, and each builder chain sets a result and count, a grid pattern or ingredient list,
 * and an advancement criterion that unlocks the recipe, then writes it to the RecipeOutput with
 * save. Several metal and crystal recipes take ingredients by "c" tag rather than by item, so they
 * depend on the tag entries ModItemTagProvider generates. With a tag ingredient, any item in that
 * tag fits the slot. Ingot and block recipes come in reversible pairs. The crystal blocks have
 * only a forward recipe here.
 */
package net.talrizo.hexforged_artifices.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;

public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {

    /**
     * Same key construction as ModItemTagProvider.cTag, so a path like "gems/astral" resolves to
     * the tag that provider fills.
     */
    private static TagKey<Item> cTag(String path) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", path));
    }

    /**
     * The registries future is handed straight to the base, which resolves it before recipes are
     * built.
     */
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput output) {

        // Three 2-wide rows use 6 planks and give 3 doors. A 2-wide pattern can sit in either pair
        // of columns of the crafting grid.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_DOOR.get(), 3)
                .pattern("XX")
                .pattern("XX")
                .pattern("XX")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // Two rows of three use 6 planks and give 2 trapdoors.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_TRAPDOOR.get(), 2)
                .pattern("XXX")
                .pattern("XXX")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // ---------------- Blocks: 9 Ingots -> 1 Block ----------------
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get())
                .pattern("XXX")
                .pattern("XXX")
                .pattern("XXX")
                .define('X', cTag("ingots/empowered_hexsteel"))
                .unlockedBy("has_ingot", has(cTag("ingots/empowered_hexsteel")))
                .save(output);

        // ---------------- Ingots: 1 Block -> 9 Ingots ----------------
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.EMPOWERED_HEXSTEEL_INGOT.get(), 9)
                .requires(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get())
                .unlockedBy("has_block", has(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get()))
                .save(output, "empowered_ingot_from_block");

        // Nine ascended hexsteel ingots (any item in c:ingots/ascended_hexsteel) make one block.
        // The reverse recipe below turns one block back into 9 ingots, so the round trip loses
        // nothing.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get())
                .pattern("XXX")
                .pattern("XXX")
                .pattern("XXX")
                .define('X', cTag("ingots/ascended_hexsteel"))
                .unlockedBy("has_ingot", has(cTag("ingots/ascended_hexsteel")))
                .save(output);

        // An explicit recipe id is given because save(output) alone derives the id from the result
        // item. The builder rejects an explicit id equal to that default, so each ingot-from-block
        // recipe needs a name of its own.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.ASCENDED_HEXSTEEL_INGOT.get(), 9)
                .requires(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get())
                .unlockedBy("has_block", has(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get()))
                .save(output, "ascended_ingot_from_block");

        // One unstripped leyroot log gives 4 planks. The stripped log is not accepted by this
        // shapeless recipe.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_PLANKS.get(), 4)
                .requires(ModBlocks.LEYROOT_LOG.get())
                .unlockedBy("has_log", has(ModBlocks.LEYROOT_LOG.get()))
                .save(output);

        // The trailing spaces keep every row 3 wide, so the staircase shape holds its position: 6
        // planks give 4 stairs.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_STAIRS.get(), 4)
                .pattern("X  ")
                .pattern("XX ")
                .pattern("XXX")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // A single row of 3 planks gives 6 slabs, so each plank becomes two slabs. A one-row
        // pattern may be placed in any row of the grid.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_SLAB.get(), 6)
                .pattern("XXX")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // Planks in the outer columns with sticks in the middle use 4 planks and 2 sticks and give
        // 3 fences.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_FENCE.get(), 3)
                .pattern("XSX")
                .pattern("XSX")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .define('S', Items.STICK)
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // The gate swaps the fence's layout: sticks outside and planks in the middle, so 4 sticks
        // and 2 planks give 1 gate.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_FENCE_GATE.get())
                .pattern("SXS")
                .pattern("SXS")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .define('S', Items.STICK)
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // One plank alone makes one button. Shapeless, so its slot in the grid doesn't matter.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_BUTTON.get())
                .requires(ModBlocks.LEYROOT_PLANKS.get())
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // Two planks side by side make one pressure plate.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_PRESSURE_PLATE.get())
                .pattern("XX")
                .define('X', ModBlocks.LEYROOT_PLANKS.get())
                .unlockedBy("has_planks", has(ModBlocks.LEYROOT_PLANKS.get()))
                .save(output);

        // --- Leyroot Wood Blocks (2x2) ---
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEYROOT_WOOD.get(), 3)
                .pattern("XX")
                .pattern("XX")
                .define('X', ModBlocks.LEYROOT_LOG.get())
                .unlockedBy("has_log", has(ModBlocks.LEYROOT_LOG.get()))
                .save(output);

        // Four stripped logs give 3 stripped wood. This recipe is unlocked by holding a stripped
        // log, not the regular log.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.STRIPPED_LEYROOT_WOOD.get(), 3)
                .pattern("XX")
                .pattern("XX")
                .define('X', ModBlocks.STRIPPED_LEYROOT_LOG.get())
                .unlockedBy("has_log", has(ModBlocks.STRIPPED_LEYROOT_LOG.get()))
                .save(output);

        // Stairs (4 for 6 blocks)
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEY_STONE_STAIRS.get(), 4)
                .pattern("X  ")
                .pattern("XX ")
                .pattern("XXX")
                .define('X', ModBlocks.LEY_STONE.get())
                .unlockedBy("has_ley_stone", has(ModBlocks.LEY_STONE.get()))
                .save(output);

        // Slab (6 for 3 blocks)
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEY_STONE_SLAB.get(), 6)
                .pattern("XXX")
                .define('X', ModBlocks.LEY_STONE.get())
                .unlockedBy("has_ley_stone", has(ModBlocks.LEY_STONE.get()))
                .save(output);

        // Wall (6 for 6 blocks)
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.LEY_STONE_WALL.get(), 6)
                .pattern("XXX")
                .pattern("XXX")
                .define('X', ModBlocks.LEY_STONE.get())
                .unlockedBy("has_ley_stone", has(ModBlocks.LEY_STONE.get()))
                .save(output);

        // Four crystals from c:gems/arcanium make one block, so any item in that tag qualifies.
        // This provider defines no recipe that turns the block back into crystals.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.ARCANIUM_BLOCK.get())
                .pattern("XX")
                .pattern("XX")
                .define('X', cTag("gems/arcanium"))
                .unlockedBy("has_crystal", has(cTag("gems/arcanium")))
                .save(output);

        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.INFERNAL_BLOCK.get())
                .pattern("XX")
                .pattern("XX")
                .define('X', cTag("gems/infernal"))
                .unlockedBy("has_crystal", has(cTag("gems/infernal")))
                .save(output);

        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.ASTRAL_BLOCK.get())
                .pattern("XX")
                .pattern("XX")
                .define('X', cTag("gems/astral"))
                .unlockedBy("has_crystal", has(cTag("gems/astral")))
                .save(output);

        // ---------------- Blocks: 9 Ingots -> 1 Block ----------------
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.HEXSTEEL_BLOCK.get())
                .pattern("XXX")
                .pattern("XXX")
                .pattern("XXX")
                .define('X', cTag("ingots/hexsteel"))
                .unlockedBy("has_ingot", has(cTag("ingots/hexsteel")))
                .save(output);

        // ---------------- Ingots: 1 Block -> 9 Ingots ----------------
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.HEXSTEEL_INGOT.get(), 9)
                .requires(ModBlocks.HEXSTEEL_BLOCK.get())
                .unlockedBy("has_block", has(ModBlocks.HEXSTEEL_BLOCK.get()))
                .save(output, "hexsteel_ingot_from_block");

        // Aurum follows the same 9-ingot and 9-ingot-back pair as hexsteel, with its own explicit
        // id on the reverse recipe.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModBlocks.AURUM_BLOCK.get())
                .pattern("XXX")
                .pattern("XXX")
                .pattern("XXX")
                .define('X', cTag("ingots/aurum"))
                .unlockedBy("has_ingot", has(cTag("ingots/aurum")))
                .save(output);

        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.AURUM_INGOT.get(), 9)
                .requires(ModBlocks.AURUM_BLOCK.get())
                .unlockedBy("has_block", has(ModBlocks.AURUM_BLOCK.get()))
                .save(output, "aurum_ingot_from_block");

        // Ingredients are six copper ingots from c:ingots/copper, an anvil, redstone and one block
        // from c:storage_blocks/iron. ModItemTagProvider adds nothing to those two tags. The
        // recipe unlocks only when the player holds an anvil.
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModBlocks.MECHANICAL_PRESS.get())
                .pattern("CAC")
                .pattern("CRC")
                .pattern("CBC")
                .define('C', cTag("ingots/copper"))
                .define('A', Items.ANVIL)
                .define('R', Items.REDSTONE)
                .define('B', cTag("storage_blocks/iron"))
                .unlockedBy("has_anvil", has(Items.ANVIL))
                .save(output);
    }
}
