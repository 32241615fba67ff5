/*
 * Builds the block tag data for the "hexforged_artifices" mod during data generation. The base
 * provider calls addTags once the registry lookup future completes; each tag(...) call opens a
 * builder for one tag, and the chained add calls append blocks taken from ModBlocks. Because get()
 * runs inside addTags and not in the constructor, blocks are resolved only when the tags are
 * built. The tags fall into three groups: mining tier and tool tags, common "c" namespace
 * convention tags, and vanilla behaviour tags such as logs, climbable and replaceable. One block
 * often sits in several tags; for example, the hexsteel block lands in needs-iron, pickaxe,
 * c:storage_blocks and c:storage_blocks/hexsteel.
 */
package net.talrizo.hexforged_artifices.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModTags;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider {
    /**
     * The lookup future and the nullable file helper go unchanged to the NeoForge base, which uses
     * the helper to check references to existing files when one is supplied.
     */
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "hexforged_artifices", existingFileHelper);
    }

    /**
     * Builds a tag key in the shared "c" namespace. For example, "storage_blocks/aurum" gives
     * c:storage_blocks/aurum, so other mods that read the same convention tag will see the block.
     */
    private static TagKey<Block> cBlockTag(String path) {
        return BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", path));
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // Tier tags only set the minimum tool tier. The mining tool comes from the mineable tags
        // below, so each budding block here also appears in the pickaxe tag.
        tag(BlockTags.NEEDS_DIAMOND_TOOL)
                .add(ModBlocks.BUDDING_ARCANIUM.get())
                .add(ModBlocks.BUDDING_INFERNAL.get())
                .add(ModBlocks.BUDDING_ASTRAL.get());

        // Each of these 24 blocks is also listed under MINEABLE_WITH_PICKAXE. When adding a
        // machine or storage block, add it to both lists so the tier and the tool stay in step.
        tag(BlockTags.NEEDS_IRON_TOOL)
                .add(ModBlocks.HEX_INFUSER.get())
                .add(ModBlocks.BASIC_MACHINE_FRAME.get())
                .add(ModBlocks.AURUM_BLOCK.get())
                .add(ModBlocks.HEXSTEEL_BLOCK.get())
                .add(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get())
                .add(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get())
                .add(ModBlocks.BOUND_NODE.get())
                .add(ModBlocks.EMPOWERED_NODE.get())
                .add(ModBlocks.ASCENDED_NODE.get())
                .add(ModBlocks.HEX_CHARGER.get())
                .add(ModBlocks.HEX_COLLECTOR.get())
                .add(ModBlocks.ALLOY_FURNACE.get())
                .add(ModBlocks.HEX_FURNACE.get())
                .add(ModBlocks.HEX_PRESS.get())
                .add(ModBlocks.MECHANICAL_PRESS.get())
                .add(ModBlocks.ARCANIUM_BLOCK.get())
                .add(ModBlocks.INFERNAL_BLOCK.get())
                .add(ModBlocks.ASTRAL_BLOCK.get())
                .add(ModBlocks.BOUND_VESSEL.get())
                .add(ModBlocks.EMPOWERED_VESSEL.get())
                .add(ModBlocks.ASCENDED_VESSEL.get())
                .add(ModBlocks.BOUND_RELAY.get())
                .add(ModBlocks.EMPOWERED_RELAY.get())
                .add(ModBlocks.ASCENDED_RELAY.get());

        // Ley stone variants and the crystal buds and clusters appear here with no tier tag.
        // Vanilla tier rules therefore let any pickaxe mine them, while the budding blocks need
        // diamond and the machines and storage blocks need iron.
        tag(BlockTags.MINEABLE_WITH_PICKAXE)
                .add(ModBlocks.HEX_INFUSER.get())
                .add(ModBlocks.BASIC_MACHINE_FRAME.get())
                .add(ModBlocks.AURUM_BLOCK.get())
                .add(ModBlocks.HEXSTEEL_BLOCK.get())
                .add(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get())
                .add(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get())
                .add(ModBlocks.HEX_CHARGER.get())
                .add(ModBlocks.HEX_COLLECTOR.get())
                .add(ModBlocks.HEX_FURNACE.get())
                .add(ModBlocks.BOUND_NODE.get())
                .add(ModBlocks.EMPOWERED_NODE.get())
                .add(ModBlocks.ASCENDED_NODE.get())
                .add(ModBlocks.HEX_PRESS.get())
                .add(ModBlocks.MECHANICAL_PRESS.get())
                .add(ModBlocks.ALLOY_FURNACE.get())
                .add(ModBlocks.LEY_STONE.get())
                .add(ModBlocks.LEY_STONE_STAIRS.get())
                .add(ModBlocks.LEY_STONE_SLAB.get())
                .add(ModBlocks.LEY_STONE_WALL.get())
                .add(ModBlocks.ARCANIUM_BLOCK.get())
                .add(ModBlocks.BUDDING_ARCANIUM.get())
                .add(ModBlocks.SMALL_ARCANIUM_CLUSTER.get())
                .add(ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get())
                .add(ModBlocks.LARGE_ARCANIUM_CLUSTER.get())
                .add(ModBlocks.ARCANIUM_CLUSTER.get())
                .add(ModBlocks.INFERNAL_BLOCK.get())
                .add(ModBlocks.BUDDING_INFERNAL.get())
                .add(ModBlocks.SMALL_INFERNAL_CLUSTER.get())
                .add(ModBlocks.MEDIUM_INFERNAL_CLUSTER.get())
                .add(ModBlocks.LARGE_INFERNAL_CLUSTER.get())
                .add(ModBlocks.INFERNAL_CLUSTER.get())
                .add(ModBlocks.ASTRAL_BLOCK.get())
                .add(ModBlocks.BUDDING_ASTRAL.get())
                .add(ModBlocks.SMALL_ASTRAL_CLUSTER.get())
                .add(ModBlocks.MEDIUM_ASTRAL_CLUSTER.get())
                .add(ModBlocks.LARGE_ASTRAL_CLUSTER.get())
                .add(ModBlocks.ASTRAL_CLUSTER.get())
                .add(ModBlocks.BOUND_VESSEL.get())
                .add(ModBlocks.EMPOWERED_VESSEL.get())
                .add(ModBlocks.ASCENDED_VESSEL.get())
                .add(ModBlocks.BOUND_RELAY.get())
                .add(ModBlocks.EMPOWERED_RELAY.get())
                .add(ModBlocks.ASCENDED_RELAY.get());
        // Hanging leyroot leaves are hoe-mined like vanilla leaves, and they also appear in LEAVES
        // and CLIMBABLE further down.
        tag(BlockTags.MINEABLE_WITH_HOE)
                .add(ModBlocks.LEY_VINES.get())
                .add(ModBlocks.HANGING_LEYROOT_LEAVES.get());
        // Ley dirt and ley grass get the shovel here and are added to DIRT and the mod's
        // plant-placement tag at the end, so a new soil block needs all three entries.
        tag(BlockTags.MINEABLE_WITH_SHOVEL)
                .add(ModBlocks.LEY_DIRT.get())
                .add(ModBlocks.LEY_GRASS_BLOCK.get());
        // The basic collector is mined with an axe, unlike the hex collector, which is in the
        // pickaxe and iron-tier lists. The whole leyroot wood set is here, plus the ley bush.
        tag(BlockTags.MINEABLE_WITH_AXE)
                .add(ModBlocks.BASIC_COLLECTOR.get())
                .add(ModBlocks.LEYROOT_LOG.get())
                .add(ModBlocks.STRIPPED_LEYROOT_LOG.get())
                .add(ModBlocks.LEYROOT_WOOD.get())
                .add(ModBlocks.STRIPPED_LEYROOT_WOOD.get())
                .add(ModBlocks.LEYROOT_PLANKS.get())
                .add(ModBlocks.LEYROOT_STAIRS.get())
                .add(ModBlocks.LEYROOT_SLAB.get())
                .add(ModBlocks.LEYROOT_FENCE.get())
                .add(ModBlocks.LEYROOT_FENCE_GATE.get())
                .add(ModBlocks.LEYROOT_BUTTON.get())
                .add(ModBlocks.LEYROOT_PRESSURE_PLATE.get())
                .add(ModBlocks.LEYROOT_DOOR.get())
                .add(ModBlocks.LEYROOT_TRAPDOOR.get())
                .add(ModBlocks.LEY_BUSH.get());

        // All storage blocks
        tag(Tags.Blocks.STORAGE_BLOCKS)
                .add(ModBlocks.AURUM_BLOCK.get())
                .add(ModBlocks.HEXSTEEL_BLOCK.get())
                .add(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get())
                .add(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get())
                .add(ModBlocks.ARCANIUM_BLOCK.get())
                .add(ModBlocks.INFERNAL_BLOCK.get())
                .add(ModBlocks.ASTRAL_BLOCK.get());

        // Individual storage block tags
        tag(cBlockTag("storage_blocks/aurum")).add(ModBlocks.AURUM_BLOCK.get());
        // Each material subtag holds exactly one block. The combined storage tag above lists the
        // same seven blocks directly instead of pulling in these subtags, so a new storage block
        // must be added in both places.
        tag(cBlockTag("storage_blocks/hexsteel")).add(ModBlocks.HEXSTEEL_BLOCK.get());
        tag(cBlockTag("storage_blocks/empowered_hexsteel")).add(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get());
        tag(cBlockTag("storage_blocks/ascended_hexsteel")).add(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get());
        tag(cBlockTag("storage_blocks/arcanium")).add(ModBlocks.ARCANIUM_BLOCK.get());
        tag(cBlockTag("storage_blocks/infernal")).add(ModBlocks.INFERNAL_BLOCK.get());
        tag(cBlockTag("storage_blocks/astral")).add(ModBlocks.ASTRAL_BLOCK.get());

        // Budding blocks and clusters
        tag(Tags.Blocks.BUDDING_BLOCKS)
                .add(ModBlocks.BUDDING_ARCANIUM.get())
                .add(ModBlocks.BUDDING_INFERNAL.get())
                .add(ModBlocks.BUDDING_ASTRAL.get());

        // Buds hold the three growth sizes (small, medium, large) for each of the three crystals,
        // nine blocks in all. The fully grown cluster of each crystal goes in CLUSTERS instead.
        tag(Tags.Blocks.BUDS)
                .add(ModBlocks.SMALL_ARCANIUM_CLUSTER.get())
                .add(ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get())
                .add(ModBlocks.LARGE_ARCANIUM_CLUSTER.get())
                .add(ModBlocks.SMALL_INFERNAL_CLUSTER.get())
                .add(ModBlocks.MEDIUM_INFERNAL_CLUSTER.get())
                .add(ModBlocks.LARGE_INFERNAL_CLUSTER.get())
                .add(ModBlocks.SMALL_ASTRAL_CLUSTER.get())
                .add(ModBlocks.MEDIUM_ASTRAL_CLUSTER.get())
                .add(ModBlocks.LARGE_ASTRAL_CLUSTER.get());

        // One fully grown cluster per crystal. These three are kept out of BUDS above, so each
        // cluster block is in exactly one of the two tags.
        tag(Tags.Blocks.CLUSTERS)
                .add(ModBlocks.ARCANIUM_CLUSTER.get())
                .add(ModBlocks.INFERNAL_CLUSTER.get())
                .add(ModBlocks.ASTRAL_CLUSTER.get());

        // Fences
        tag(Tags.Blocks.FENCES)
                .add(ModBlocks.LEYROOT_FENCE.get());
        // The leyroot fence goes in the general c:fences tag, its wooden subtag and, further down,
        // vanilla WOODEN_FENCES, so code checking any of them will match it. The fence gate
        // follows the same pattern.
        tag(Tags.Blocks.FENCES_WOODEN)
                .add(ModBlocks.LEYROOT_FENCE.get());
        tag(Tags.Blocks.FENCE_GATES)
                .add(ModBlocks.LEYROOT_FENCE_GATE.get());
        tag(Tags.Blocks.FENCE_GATES_WOODEN)
                .add(ModBlocks.LEYROOT_FENCE_GATE.get());

        // Vanilla tags
        tag(BlockTags.LOGS)
                .add(ModBlocks.LEYROOT_LOG.get())
                .add(ModBlocks.STRIPPED_LEYROOT_LOG.get())
                .add(ModBlocks.LEYROOT_WOOD.get())
                .add(ModBlocks.STRIPPED_LEYROOT_WOOD.get());
        // The four log and wood blocks are listed in both LOGS and LOGS_THAT_BURN. Vanilla's logs
        // tag already includes logs_that_burn, and a block listed twice still counts only once
        // when the tag is resolved.
        tag(BlockTags.LOGS_THAT_BURN)
                .add(ModBlocks.LEYROOT_LOG.get())
                .add(ModBlocks.STRIPPED_LEYROOT_LOG.get())
                .add(ModBlocks.LEYROOT_WOOD.get())
                .add(ModBlocks.STRIPPED_LEYROOT_WOOD.get());

        tag(BlockTags.PLANKS)
                .add(ModBlocks.LEYROOT_PLANKS.get());

        tag(BlockTags.WOODEN_FENCES)
                .add(ModBlocks.LEYROOT_FENCE.get());

        tag(BlockTags.FENCE_GATES).
                add(ModBlocks.LEYROOT_FENCE_GATE.get());

        tag(BlockTags.WOODEN_DOORS)
                .add(ModBlocks.LEYROOT_DOOR.get());

        tag(BlockTags.WOODEN_TRAPDOORS)
                .add(ModBlocks.LEYROOT_TRAPDOOR.get());
        tag(BlockTags.WOODEN_STAIRS)
                .add(ModBlocks.LEYROOT_STAIRS.get());

        tag(BlockTags.WOODEN_SLABS)
                .add(ModBlocks.LEYROOT_SLAB.get());
        tag(BlockTags.WOODEN_BUTTONS)
                .add(ModBlocks.LEYROOT_BUTTON.get());

        tag(BlockTags.WOODEN_PRESSURE_PLATES)
                .add(ModBlocks.LEYROOT_PRESSURE_PLATE.get());

        tag(BlockTags.LEAVES)
                .add(ModBlocks.LEYROOT_LEAVES.get())
                .add(ModBlocks.HANGING_LEYROOT_LEAVES.get());


        tag(BlockTags.SAPLINGS)
                .add(ModBlocks.LEYROOT_SAPLING.get());

        // Climbable lets entities climb the vines and the hanging leaves the way they climb
        // ladders.
        tag(BlockTags.CLIMBABLE)
                .add(ModBlocks.LEY_VINES.get())
                .add(ModBlocks.HANGING_LEYROOT_LEAVES.get());
        // Vanilla checks the dirt tag for things like sapling and plant placement, so leyroot
        // saplings and vanilla plants can be placed on ley soil.
        tag(BlockTags.DIRT)
                .add(ModBlocks.LEY_DIRT.get())
                .add(ModBlocks.LEY_GRASS_BLOCK.get());

        tag(BlockTags.WALLS)
                .add(ModBlocks.LEY_STONE_WALL.get());

        tag(BlockTags.FLOWERS)
                .add(ModBlocks.LEYBLOOM.get());

        tag(BlockTags.SMALL_FLOWERS)
                .add(ModBlocks.LEYBLOOM.get());
        // Tree growth may overwrite these blocks. The sapling is included here but left out of
        // REPLACEABLE below, so placing a block by hand does not replace it.
        tag(BlockTags.REPLACEABLE_BY_TREES)
                .add(ModBlocks.TALL_LEY_GRASS.get())
                .add(ModBlocks.LEYBLOOM.get())
                .add(ModBlocks.LEY_BUSH.get())
                .add(ModBlocks.LEYROOT_SAPLING.get());

        // Placing a block into a space holding one of these replaces it, as with vanilla grass.
        tag(BlockTags.REPLACEABLE)
                .add(ModBlocks.TALL_LEY_GRASS.get())
                .add(ModBlocks.LEYBLOOM.get())
                .add(ModBlocks.LEY_BUSH.get());

        // The mod's own tag lists the same two soil blocks as DIRT above.
        tag(ModTags.Blocks.LEY_PLANTS_PLACEABLE)
                .add(ModBlocks.LEY_DIRT.get())
                .add(ModBlocks.LEY_GRASS_BLOCK.get());

    }
}
