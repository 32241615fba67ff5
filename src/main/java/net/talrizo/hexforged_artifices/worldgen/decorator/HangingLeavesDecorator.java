/*
 * Hangs extra leaf blocks under a generated tree's leaves. Each leaf position has a 30% chance to
 * start a column of one to three hanging leyroot leaves straight down, and the column stops at the
 * first block that is not air.
 */
package net.talrizo.hexforged_artifices.worldgen.decorator;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.worldgen.ModTreeDecoratorTypes;

public class HangingLeavesDecorator extends TreeDecorator {
    /**
     * The decorator has no configurable fields, so the unit codec reads and writes nothing and
     * always yields this same instance.
     */
    public static final MapCodec<HangingLeavesDecorator> CODEC = MapCodec.unit(new HangingLeavesDecorator());

    @Override
    protected TreeDecoratorType<?> type() {
        return ModTreeDecoratorTypes.HANGING_LEAVES.get();
    }

    @Override
    public void place(Context context) {
        for (BlockPos pos : context.leaves()) {
            // add hanging leaf blocks below leyroot leaves
            if (context.random().nextFloat() < 0.30f) {
                // nextInt(3) returns 0 to 2, so drop is 1 to 3.
                int drop = 1 + context.random().nextInt(3); // hang 1-3 blocks
                for (int i = 0; i < drop; i++) {
                    BlockPos below = pos.below(i + 1);
                    // Stopping here keeps a column from skipping past an obstacle; for example,
                    // with drop 3 and a solid block two below the leaf, only one hanging leaf is
                    // placed.
                    if (!context.isAir(below)) break;
                    context.setBlock(below, ModBlocks.HANGING_LEYROOT_LEAVES.get().defaultBlockState());
                }
            }
        }
    }
}
