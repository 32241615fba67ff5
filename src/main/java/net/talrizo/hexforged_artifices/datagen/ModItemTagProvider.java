/*
 * Adds this mod's blocks and items to vanilla and common ("c" namespace) item tags during data
 * generation. The ItemTagsProvider base calls addTags once the registry lookup is ready. Each
 * tag() call returns that tag's builder, and add() appends one entry to it. Many items go into a
 * tag twice over: a broad common tag such as c:ingots and a single-material one such as
 * c:ingots/hexsteel. The recipe provider below reads several of those single-material tags back as
 * ingredients, so the tag paths here and there must stay identical.
 */
package net.talrizo.hexforged_artifices.datagen;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;

public class ModItemTagProvider extends ItemTagsProvider {
    /**
     * The block-tag lookup future is passed to the base class, which needs it before item tags can
     * be built from block tags. The "hexforged_artifices" mod id tells the base which namespace
     * this provider's output belongs to. existingFileHelper may be null.
     */
    public ModItemTagProvider(PackOutput output,
                              CompletableFuture<HolderLookup.Provider> lookupProvider,
                              CompletableFuture<TagLookup<Block>> blockTags,
                              @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "hexforged_artifices", existingFileHelper);
    }

    /**
     * Builds an item tag key in the shared "c" namespace, the one NeoForge's Tags constants also
     * use, so "ingots/hexsteel" becomes c:ingots/hexsteel. Tag keys compare by id, so the key
     * built here equals the one built by the identical helper in ModRecipeProvider.
     */
    private static TagKey<Item> cTag(String path) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", path));
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        tag(ItemTags.TRIMMABLE_ARMOR);

        tag(ItemTags.WOODEN_SLABS)
                .add(ModBlocks.LEYROOT_SLAB.asItem());

        tag(ItemTags.WOODEN_STAIRS)
                .add(ModBlocks.LEYROOT_STAIRS.asItem());

        // Vanilla recipes that take any item in the planks tag, such as sticks, will also accept
        // leyroot planks because of this entry.
        tag(ItemTags.PLANKS)
                .add(ModBlocks.LEYROOT_PLANKS.asItem());

        // Both the stripped and the unstripped log go into LOGS and LOGS_THAT_BURN. Vanilla's
        // charcoal smelting recipe reads logs_that_burn, so dropping them from the second tag
        // would stop leyroot logs from smelting into charcoal.
        tag(ItemTags.LOGS)
                .add(ModBlocks.STRIPPED_LEYROOT_LOG.asItem())
                .add(ModBlocks.LEYROOT_LOG.asItem());

        tag(ItemTags.LOGS_THAT_BURN)
                .add(ModBlocks.STRIPPED_LEYROOT_LOG.asItem())
                .add(ModBlocks.LEYROOT_LOG.asItem());

        // A beacon's payment slot accepts the items in this tag, so the ingot and all three
        // crystals can power it.
        tag(ItemTags.BEACON_PAYMENT_ITEMS)
                .add(ModItems.HEXSTEEL_INGOT.get())
                .add(ModItems.ARCANIUM_CRYSTAL.get())
                .add(ModItems.INFERNAL_CRYSTAL.get())
                .add(ModItems.ASTRAL_CRYSTAL.get());
        tag(ItemTags.CLUSTER_MAX_HARVESTABLES)
                .add(ModBlocks.ARCANIUM_CLUSTER.get().asItem())
                .add(ModBlocks.INFERNAL_CLUSTER.get().asItem())
                .add(ModBlocks.ASTRAL_CLUSTER.get().asItem());

        // The broad c:dusts tag lists all three dusts. Each dust also gets its own c:dusts/<name>
        // tag further down.
        tag(Tags.Items.DUSTS)
                .add(ModItems.ARCANIUM_DUST.get())
                .add(ModItems.INFERNAL_DUST.get())
                .add(ModItems.ASTRAL_DUST.get());

        // === General Ingots tag ===
        tag(Tags.Items.INGOTS)
                .add(ModItems.AURUM_INGOT.get())
                .add(ModItems.HEXSTEEL_INGOT.get())
                .add(ModItems.EMPOWERED_HEXSTEEL_INGOT.get())
                .add(ModItems.ASCENDED_HEXSTEEL_INGOT.get());

        // === Specific NeoForge Ingot tags ===
        tag(cTag("ingots/hexsteel"))
                .add(ModItems.HEXSTEEL_INGOT.get());
        // Each single-material ingot tag holds exactly one item. The recipe provider uses
        // c:ingots/<name> as the ingredient of the 3x3 block recipe. Renaming a path here without
        // renaming it there leaves that recipe with an empty ingredient that nothing can satisfy.
        tag(cTag("ingots/aurum"))
                .add(ModItems.AURUM_INGOT.get());
        tag(cTag("ingots/empowered_hexsteel"))
                .add(ModItems.EMPOWERED_HEXSTEEL_INGOT.get());
        tag(cTag("ingots/ascended_hexsteel"))
                .add(ModItems.ASCENDED_HEXSTEEL_INGOT.get());

        // Dusts: specific
        tag(cTag("dusts/arcanium"))
                .add(ModItems.ARCANIUM_DUST.get());
        tag(cTag("dusts/infernal"))
                .add(ModItems.INFERNAL_DUST.get());
        tag(cTag("dusts/astral"))
                .add(ModItems.ASTRAL_DUST.get());

        //Plates
        tag(cTag("plates"))
                .add(ModItems.IRON_PLATE.get())
                .add(ModItems.GOLDEN_PLATE.get())
                .add(ModItems.COPPER_PLATE.get())
                .add(ModItems.HEXSTEEL_PLATE.get())
                .add(ModItems.AURUM_PLATE.get());

        // The golden plate is filed under c:plates/gold, not plates/golden, so any lookup must use
        // the "gold" path.
        tag(cTag("plates/iron"))
                .add(ModItems.IRON_PLATE.get());
        tag(cTag("plates/gold"))
                .add(ModItems.GOLDEN_PLATE.get());
        tag(cTag("plates/copper"))
                .add(ModItems.COPPER_PLATE.get());
        tag(cTag("plates/hexsteel"))
                .add(ModItems.HEXSTEEL_PLATE.get());
        tag(cTag("plates/aurum"))
                .add(ModItems.AURUM_PLATE.get());

        // Crystals as gems
        tag(Tags.Items.GEMS)
                .add(ModItems.ARCANIUM_CRYSTAL.get())
                .add(ModItems.INFERNAL_CRYSTAL.get())
                .add(ModItems.ASTRAL_CRYSTAL.get());

        // Specific gem tags
        tag(cTag("gems/arcanium"))
                .add(ModItems.ARCANIUM_CRYSTAL.get());
        // The crystal recipes in ModRecipeProvider use these c:gems/<name> tags as their
        // ingredients. Each 2x2 recipe needs the matching tag to contain its crystal.
        tag(cTag("gems/infernal"))
                .add(ModItems.INFERNAL_CRYSTAL.get());
        tag(cTag("gems/astral"))
                .add(ModItems.ASTRAL_CRYSTAL.get());


        // All seven material blocks go into the broad storage-block tag. Each also gets a
        // per-material tag below, and the 9-ingot and 2x2 crystal recipes produce these same
        // blocks.
        tag(Tags.Items.STORAGE_BLOCKS)
                .add(ModBlocks.AURUM_BLOCK.get().asItem())
                .add(ModBlocks.HEXSTEEL_BLOCK.get().asItem())
                .add(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get().asItem())
                .add(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get().asItem())
                .add(ModBlocks.ARCANIUM_BLOCK.get().asItem())
                .add(ModBlocks.INFERNAL_BLOCK.get().asItem())
                .add(ModBlocks.ASTRAL_BLOCK.get().asItem());

        // === NeoForge specific storage block tags ===
        tag(cTag("storage_blocks/aurum"))
                .add(ModBlocks.AURUM_BLOCK.get().asItem());
        tag(cTag("storage_blocks/hexsteel"))
                .add(ModBlocks.HEXSTEEL_BLOCK.get().asItem());
        tag(cTag("storage_blocks/empowered_hexsteel"))
                .add(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get().asItem());
        tag(cTag("storage_blocks/ascended_hexsteel"))
                .add(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get().asItem());
        tag(cTag("storage_blocks/arcanium"))
                .add(ModBlocks.ARCANIUM_BLOCK.get().asItem());
        tag(cTag("storage_blocks/infernal"))
                .add(ModBlocks.INFERNAL_BLOCK.get().asItem());
        tag(cTag("storage_blocks/astral"))
                .add(ModBlocks.ASTRAL_BLOCK.get().asItem());

        // The crystal growth stages are split across three common tags: budding blocks here, then
        // the small, medium and large buds, then only the fully grown clusters.
        tag(Tags.Items.BUDDING_BLOCKS)
                .add(ModBlocks.BUDDING_ARCANIUM.get().asItem())
                .add(ModBlocks.BUDDING_INFERNAL.get().asItem())
                .add(ModBlocks.BUDDING_ASTRAL.get().asItem());

        tag(Tags.Items.BUDS)
                .add(ModBlocks.SMALL_ARCANIUM_CLUSTER.get().asItem())
                .add(ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get().asItem())
                .add(ModBlocks.LARGE_ARCANIUM_CLUSTER.get().asItem())
                .add(ModBlocks.SMALL_INFERNAL_CLUSTER.get().asItem())
                .add(ModBlocks.MEDIUM_INFERNAL_CLUSTER.get().asItem())
                .add(ModBlocks.LARGE_INFERNAL_CLUSTER.get().asItem())
                .add(ModBlocks.SMALL_ASTRAL_CLUSTER.get().asItem())
                .add(ModBlocks.MEDIUM_ASTRAL_CLUSTER.get().asItem())
                .add(ModBlocks.LARGE_ASTRAL_CLUSTER.get().asItem());

        tag(Tags.Items.CLUSTERS)
                .add(ModBlocks.ARCANIUM_CLUSTER.get().asItem())
                .add(ModBlocks.INFERNAL_CLUSTER.get().asItem())
                .add(ModBlocks.ASTRAL_CLUSTER.get().asItem());

        // Wand and wrench both enter the general common tools tag; no more specific tool tag is
        // assigned.
        tag(Tags.Items.TOOLS)
                .add(ModItems.HEX_WAND.get())
                .add(ModItems.HEX_WRENCH.get());

        // The fence and the fence gate each go into both the general common tag and the
        // wooden-specific one.
        tag(Tags.Items.FENCES)
                .add(ModBlocks.LEYROOT_FENCE.get().asItem());

        tag(Tags.Items.FENCES_WOODEN)
                .add(ModBlocks.LEYROOT_FENCE.get().asItem());

        tag(Tags.Items.FENCE_GATES)
                .add(ModBlocks.LEYROOT_FENCE_GATE.get().asItem());

        tag(Tags.Items.FENCE_GATES_WOODEN)
                .add(ModBlocks.LEYROOT_FENCE_GATE.get().asItem());
    }
}
