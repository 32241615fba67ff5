// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.grower.TreeGrower. growTree reads the tree's configured
// feature from data/<ns>/worldgen/configured_feature/<path>.json (type minecraft:tree with simple state providers, a
// straight trunk placer and a blob foliage placer) and places it plainly, then runs the decorators it lists.
package net.minecraft.world.level.block.grower;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;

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

    /** A 2x2 of the same sapling grows the mega tree from its north-west corner; otherwise the single tree grows at pos. */
    public boolean growTree(ServerLevel level, @Nullable ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        if (megaTree.isPresent()) {
            for (int dx = 0; dx >= -1; dx--) for (int dz = 0; dz >= -1; dz--) {
                BlockPos corner = pos.offset(dx, 0, dz);
                List<BlockPos> square = List.of(corner, corner.east(), corner.south(), corner.south().east());
                if (!square.stream().allMatch(p -> level.getBlockState(p).is(state.getBlock()))) continue;
                square.forEach(p -> level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE));
                if (placeTree(level, megaTree.get(), corner, random)) return true;
                square.forEach(p -> level.setBlock(p, state, Block.UPDATE_INVISIBLE));
                return false;
            }
        }
        // The flowers feature is never chosen in this stub, while Minecraft grows it in place of
        // tree when flowers stand near the sapling.
        if (tree.isEmpty()) return false;
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
        if (placeTree(level, tree.get(), pos, random)) return true;
        level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        return false;
    }

    private static boolean placeTree(ServerLevel level, ResourceKey<ConfiguredFeature<?, ?>> key, BlockPos pos, RandomSource random) {
        ResourceLocation id = key.location();
        String path = "data/" + id.getNamespace() + "/worldgen/configured_feature/" + id.getPath() + ".json";
        JsonObject config;
        try (InputStream in = TreeGrower.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return false;
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("config");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // The placer types named in the JSON are not read: this stub builds every trunk straight
        // and every canopy as a blob, where Minecraft uses the named placers.
        JsonObject trunk = config.getAsJsonObject("trunk_placer"), foliage = config.getAsJsonObject("foliage_placer");
        int height = trunk.get("base_height").getAsInt() + random.nextInt(trunk.get("height_rand_a").getAsInt() + 1)
                + random.nextInt(trunk.get("height_rand_b").getAsInt() + 1);
        for (int y = 1; y < height; y++) if (!canReplace(level.getBlockState(pos.above(y)))) return false;
        int flags = Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE;
        // A block in the dirt tag stays here even when it is grass or mycelium, which Minecraft
        // replaces with the dirt provider's block.
        if (!level.getBlockState(pos.below()).is(BlockTags.DIRT) || config.get("force_dirt").getAsBoolean())
            level.setBlock(pos.below(), state(config, "dirt_provider"), flags);
        List<BlockPos> logs = new ArrayList<>(), leaves = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            level.setBlock(pos.above(y), state(config, "trunk_provider"), flags);
            logs.add(pos.above(y));
        }
        // Blob: layers from the top (trunk top + offset) downward, height + 1 of them, radius shrinking by one every two
        // layers towards the top; the outer corners are left out.
        int radius = foliage.get("radius").getAsInt(), offset = foliage.get("offset").getAsInt();
        for (int layer = offset; layer >= offset - foliage.get("height").getAsInt(); layer--) {
            int r = Math.max(radius - 1 - layer / 2, 0);
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                BlockPos leaf = pos.offset(dx, height + layer, dz);
                // Layer corners are always left out here, while Minecraft's blob placer drops each
                // corner only on a coin flip, so its canopies vary.
                if (r > 0 && Math.abs(dx) == r && Math.abs(dz) == r || !canReplace(level.getBlockState(leaf))) continue;
                level.setBlock(leaf, state(config, "foliage_provider"), flags);
                leaves.add(leaf);
            }
        }
        if (config.has("decorators")) for (var d : config.getAsJsonArray("decorators")) {
            var type = BuiltInRegistries.TREE_DECORATOR_TYPE.get(ResourceLocation.parse(d.getAsJsonObject().get("type").getAsString()));
            TreeDecorator decorator = type.codec().codec().parse(JsonOps.INSTANCE, d).getOrThrow();
            decorator.place(new TreeDecorator.Context(level, random, logs, leaves));
        }
        return true;
    }

    private static boolean canReplace(BlockState state) {
        return state.isAir() || state.canBeReplaced() || state.is(BlockTags.LEAVES);
    }

    /** A simple_state_provider's state: {"Name": id, "Properties": {name: value}}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState state(JsonObject config, String provider) {
        JsonObject json = config.getAsJsonObject(provider).getAsJsonObject("state");
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(json.get("Name").getAsString())).defaultBlockState();
        if (json.has("Properties")) for (var e : json.getAsJsonObject("Properties").entrySet()) {
            Property p = state.getBlock().getStateDefinition().getProperty(e.getKey());
            state = state.setValue(p, (Comparable) p.getValue(e.getValue().getAsString()).orElseThrow());
        }
        return state;
    }

    @Override
    public String toString() { return "TreeGrower{" + name + "}"; }
}
