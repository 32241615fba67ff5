/*
 * Names the four astral cluster stages that BuddingCrystalBlock's random tick uses to start and
 * advance clusters on neighbouring faces.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class BuddingAstralBlock extends BuddingCrystalBlock {

    public BuddingAstralBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected Block getSmallCluster() {
        return ModBlocks.SMALL_ASTRAL_CLUSTER.get();
    }

    @Override
    protected Block getMediumCluster() {
        return ModBlocks.MEDIUM_ASTRAL_CLUSTER.get();
    }

    @Override
    protected Block getLargeCluster() {
        return ModBlocks.LARGE_ASTRAL_CLUSTER.get();
    }

    /**
     * Terminal stage that growth stops at.
     */
    @Override
    protected Block getCluster() {
        return ModBlocks.ASTRAL_CLUSTER.get();
    }
}
