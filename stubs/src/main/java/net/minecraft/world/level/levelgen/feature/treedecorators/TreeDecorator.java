// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator: decorates a
// freshly placed tree through its Context.
package net.minecraft.world.level.levelgen.feature.treedecorators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TreeDecorator {
    protected abstract TreeDecoratorType<?> type();

    public abstract void place(Context context);

    /**
     * Unlike the game's Context, this one offers no placeVine, level or roots accessor, so the
     * sorted roots list is kept but never read.
     */
    public static final class Context {
        private final LevelSimulatedReader level;
        private final BiConsumer<BlockPos, BlockState> decorationSetter;
        private final RandomSource random;
        private final List<BlockPos> logs;
        private final List<BlockPos> leaves;
        private final List<BlockPos> roots;

        /** As vanilla: the position lists are sorted bottom to top. */
        public Context(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> decorationSetter, RandomSource random,
                       Set<BlockPos> logs, Set<BlockPos> leaves, Set<BlockPos> roots) {
            this.level = level;
            this.decorationSetter = decorationSetter;
            this.random = random;
            this.logs = sorted(logs);
            this.leaves = sorted(leaves);
            this.roots = sorted(roots);
        }

        /** Stand-in convenience: decorate a tree standing in a level; blocks are set with flag 19 as world generation does. */
        public Context(Level level, RandomSource random, Collection<BlockPos> logs, Collection<BlockPos> leaves) {
            this(level, (pos, state) -> level.setBlock(pos, state, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE), random,
                    Set.copyOf(logs), Set.copyOf(leaves), Set.of());
        }

        private static List<BlockPos> sorted(Collection<BlockPos> positions) {
            List<BlockPos> list = new ArrayList<>(positions);
            list.sort(Comparator.comparingInt(BlockPos::getY));
            return list;
        }

        public void setBlock(BlockPos pos, BlockState state) { decorationSetter.accept(pos, state); }
        public boolean isAir(BlockPos pos) { return level.isStateAtPosition(pos, BlockState::isAir); }
        public RandomSource random() { return random; }
        public List<BlockPos> logs() { return logs; }
        public List<BlockPos> leaves() { return leaves; }
    }
}
