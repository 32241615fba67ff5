/*
 * Names the four arcanium cluster stages, from small to full, that the random tick inherited from
 * BuddingCrystalBlock places or advances beside this block.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.world.level.block.Block;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class BuddingArcaniumBlock extends BuddingCrystalBlock {
    public BuddingArcaniumBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected Block getSmallCluster() {
        return ModBlocks.SMALL_ARCANIUM_CLUSTER.get();
    }

    @Override
    protected Block getMediumCluster() {
        return ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get();
    }

    @Override
    protected Block getLargeCluster() {
        return ModBlocks.LARGE_ARCANIUM_CLUSTER.get();
    }

    /**
     * Final stage, which randomTick never advances.
     */
    @Override
    protected Block getCluster() {
        return ModBlocks.ARCANIUM_CLUSTER.get();
    }
}
