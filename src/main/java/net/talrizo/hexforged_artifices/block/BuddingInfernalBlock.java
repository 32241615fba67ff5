/*
 * Names the four infernal cluster stages, from small to full, that BuddingCrystalBlock's random
 * tick places or advances next to this block.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class BuddingInfernalBlock extends BuddingCrystalBlock {
    public BuddingInfernalBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected Block getSmallCluster() {
        return ModBlocks.SMALL_INFERNAL_CLUSTER.get();
    }

    @Override
    protected Block getMediumCluster() {
        return ModBlocks.MEDIUM_INFERNAL_CLUSTER.get();
    }

    @Override
    protected Block getLargeCluster() {
        return ModBlocks.LARGE_INFERNAL_CLUSTER.get();
    }

    /**
     * Last stage; growth does not continue past it.
     */
    @Override
    protected Block getCluster() {
        return ModBlocks.INFERNAL_CLUSTER.get();
    }
}
