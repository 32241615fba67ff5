/*
 * Declares block tag keys in the hexforged_artifices namespace for other code to test blocks
 * against.
 */
package net.talrizo.hexforged_artifices.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static class Blocks {
        public static final TagKey<Block> STABILIZER_TIER_1 = tag("multiblock_stabilizer_t1");
        public static final TagKey<Block> STABILIZER_TIER_2 = tag("multiblock_stabilizer_t2");
        public static final TagKey<Block> STABILIZER_TIER_3 = tag("multiblock_stabilizer_t3");
        public static final TagKey<Block> MULTIBLOCK_CASING = tag("multiblock_casing");

        public static final TagKey<Block> LEYBLOOM_PLACEABLE = tag("leybloom_placeable");
        public static final TagKey<Block> LEY_PLANTS_PLACEABLE = tag("ley_plants_placeable");

        /**
         * This only builds the key hexforged_artifices:<name>; which blocks belong to the tag is
         * decided by data-pack tag files, so a missing file just leaves the tag with no members.
         */
        private static TagKey<Block> tag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", name));
        }
    }
}
