// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.grower.TreeGrower. The stand-in has no world
// generation (configured features are registry keys only), so growTree finds no feature and grows nothing.
package net.minecraft.world.level.block.grower;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    private final String name;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers;

    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
                      Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.name = name;
        this.megaTree = megaTree;
        this.tree = tree;
        this.flowers = flowers;
    }

    public String name() { return name; }
    public Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree() { return megaTree; }
    public Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree() { return tree; }
    public Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers() { return flowers; }

    public boolean growTree(ServerLevel level, @Nullable ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        return false;
    }

    @Override
    public String toString() { return "TreeGrower{" + name + "}"; }
}
