/*
 * Gives, for a cluster block, its size value and doubled type factor, taken from a table that is
 * filled on the first query. Twelve blocks are listed: four sizes for each of three types. Blocks
 * not in the table get null from get and false from isCluster.
 */
package net.talrizo.hexforged_artifices.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public final class ResonatorValues {

    public static final class ClusterInfo {
        public final int sizeValue;
        /**
         * The factor is kept doubled; rawOutput divides the product by 2.
         */
        public final int typeFactorX2;

        public ClusterInfo(int sizeValue, int typeFactorX2) {
            this.sizeValue = sizeValue;
            this.typeFactorX2 = typeFactorX2;
        }

        public int rawOutput() {
            // Size times doubled factor, halved with integer division. A medium infernal cluster
            // gives 2 * 3 / 2 = 3, and a small infernal cluster gives 1 * 3 / 2 = 1.
            return sizeValue * typeFactorX2 / 2;
        }
    }

    private static final Map<Block, ClusterInfo> CLUSTERS = new HashMap<>();
    private static boolean initialized = false;

    private static final int ARCANIUM_FACTOR = 2;
    private static final int INFERNAL_FACTOR = 3;
    private static final int ASTRAL_FACTOR = 4;

    private static final int SIZE_SMALL = 1;
    private static final int SIZE_MEDIUM = 2;
    private static final int SIZE_LARGE = 3;
    private static final int SIZE_FULL = 4;

    private ResonatorValues() {}

    public static void init() {
        if (initialized) return;
        // The flag is set before filling, so later calls return at once. The first get or
        // isCluster triggers init, so the ModBlocks suppliers are read at that moment rather than
        // when the class loads.
        initialized = true;

        CLUSTERS.put(ModBlocks.SMALL_ARCANIUM_CLUSTER.get(), new ClusterInfo(SIZE_SMALL, ARCANIUM_FACTOR));
        CLUSTERS.put(ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get(), new ClusterInfo(SIZE_MEDIUM, ARCANIUM_FACTOR));
        CLUSTERS.put(ModBlocks.LARGE_ARCANIUM_CLUSTER.get(), new ClusterInfo(SIZE_LARGE, ARCANIUM_FACTOR));
        CLUSTERS.put(ModBlocks.ARCANIUM_CLUSTER.get(), new ClusterInfo(SIZE_FULL, ARCANIUM_FACTOR));

        CLUSTERS.put(ModBlocks.SMALL_INFERNAL_CLUSTER.get(), new ClusterInfo(SIZE_SMALL, INFERNAL_FACTOR));
        CLUSTERS.put(ModBlocks.MEDIUM_INFERNAL_CLUSTER.get(), new ClusterInfo(SIZE_MEDIUM, INFERNAL_FACTOR));
        CLUSTERS.put(ModBlocks.LARGE_INFERNAL_CLUSTER.get(), new ClusterInfo(SIZE_LARGE, INFERNAL_FACTOR));
        CLUSTERS.put(ModBlocks.INFERNAL_CLUSTER.get(), new ClusterInfo(SIZE_FULL, INFERNAL_FACTOR));

        CLUSTERS.put(ModBlocks.SMALL_ASTRAL_CLUSTER.get(), new ClusterInfo(SIZE_SMALL, ASTRAL_FACTOR));
        CLUSTERS.put(ModBlocks.MEDIUM_ASTRAL_CLUSTER.get(), new ClusterInfo(SIZE_MEDIUM, ASTRAL_FACTOR));
        CLUSTERS.put(ModBlocks.LARGE_ASTRAL_CLUSTER.get(), new ClusterInfo(SIZE_LARGE, ASTRAL_FACTOR));
        CLUSTERS.put(ModBlocks.ASTRAL_CLUSTER.get(), new ClusterInfo(SIZE_FULL, ASTRAL_FACTOR));
    }

    public static ClusterInfo get(Block block) {
        if (!initialized) init();
        return CLUSTERS.get(block);
    }

    public static boolean isCluster(Block block) {
        if (!initialized) init();
        return CLUSTERS.containsKey(block);
    }
}
