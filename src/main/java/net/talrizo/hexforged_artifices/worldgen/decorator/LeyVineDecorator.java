/*
 * Decorates generated trees with hanging ley vines. place first makes one roll for the whole tree,
 * and about 70% of trees end up with no vines. For the trees that pass, it rolls each of the four
 * horizontal sides of every log (5% each) and every leaf (3% each). On a success where the
 * neighbouring block is air, addHangingVineLines places a vine there, attached back toward the
 * source block, and hangs more vine below it.
 */
package net.talrizo.hexforged_artifices.worldgen.decorator;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.worldgen.ModTreeDecoratorTypes;

public class LeyVineDecorator extends TreeDecorator {

    /**
     * The decorator carries no configuration, so the unit codec serializes nothing and always
     * returns this same instance.
     */
    public static final MapCodec<LeyVineDecorator> CODEC = MapCodec.unit(new LeyVineDecorator());

    @Override
    protected TreeDecoratorType<?> type() {
        return ModTreeDecoratorTypes.LEY_VINE.get();
    }

    @Override
    public void place(Context tree) {
        // Check if we should generate vines on this tree
        if (tree.random().nextFloat() > 0.3f) {
            return;
        }

        // Each side of each block is rolled independently, so one log or leaf can start up to four
        // vine lines.
        float chanceOnLogs = 0.05f;
        float chanceOnLeaves = 0.03f;

        // place on logs
        for (BlockPos log : tree.logs()) {
            if (tree.random().nextFloat() < chanceOnLogs) {
                BlockPos leftPos = log.west();
                if (tree.isAir(leftPos)) {
                    // The vine sits west of the log. Setting its EAST face makes it attach to the
                    // log's west face, and the other three sides mirror this pattern.
                    addHangingVineLines(tree, leftPos, VineBlock.EAST);
                }
            }
            if (tree.random().nextFloat() < chanceOnLogs) {
                BlockPos rightPos = log.east();
                if (tree.isAir(rightPos)) {
                    addHangingVineLines(tree, rightPos, VineBlock.WEST);
                }
            }
            if (tree.random().nextFloat() < chanceOnLogs) {
                BlockPos frontPos = log.north();
                if (tree.isAir(frontPos)) {
                    addHangingVineLines(tree, frontPos, VineBlock.SOUTH);
                }
            }
            if (tree.random().nextFloat() < chanceOnLogs) {
                BlockPos backPos = log.south();
                if (tree.isAir(backPos)) {
                    addHangingVineLines(tree, backPos, VineBlock.NORTH);
                }
            }
        }

        // place on leaves
        for (BlockPos leaf : tree.leaves()) {
            // Leaves use the same four-side pattern with the lower 3% chance.
            if (tree.random().nextFloat() < chanceOnLeaves) {
                BlockPos leftPos = leaf.west();
                if (tree.isAir(leftPos)) {
                    addHangingVineLines(tree, leftPos, VineBlock.EAST);
                }
            }
            if (tree.random().nextFloat() < chanceOnLeaves) {
                BlockPos rightPos = leaf.east();
                if (tree.isAir(rightPos)) {
                    addHangingVineLines(tree, rightPos, VineBlock.WEST);
                }
            }
            if (tree.random().nextFloat() < chanceOnLeaves) {
                BlockPos frontPos = leaf.north();
                if (tree.isAir(frontPos)) {
                    addHangingVineLines(tree, frontPos, VineBlock.SOUTH);
                }
            }
            if (tree.random().nextFloat() < chanceOnLeaves) {
                BlockPos backPos = leaf.south();
                if (tree.isAir(backPos)) {
                    addHangingVineLines(tree, backPos, VineBlock.NORTH);
                }
            }
        }
    }

    /**
     * Callers have already checked that startPos is air. The start vine is placed without any
     * check, and the blocks below it are placed only while they are air.
     */
    private void addHangingVineLines(Context tree, BlockPos startPos, BooleanProperty connectionProperty) {
        // Every block in the line, hanging ones included, shares the same attachment face as the
        // start vine.
        BlockState vineState = ModBlocks.LEY_VINES.get().defaultBlockState().setValue(connectionProperty, true);

        // place the initial vine block
        tree.setBlock(startPos, vineState);

        // Create hanging plant effect
        int hangLength = 1 + tree.random().nextInt(4);
        BlockPos hangPos = startPos.below();

        // The loop ends at the first non-air block. For example, with hangLength 4 and ground two
        // blocks below startPos, only one hanging vine is added, so the whole line is two blocks
        // tall.
        for (int i = 0; i < hangLength && tree.isAir(hangPos); i++) {
            tree.setBlock(hangPos, vineState);
            hangPos = hangPos.below();
        }
    }


}
