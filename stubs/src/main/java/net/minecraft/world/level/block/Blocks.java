// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and the stand-in
// name, each registered as "minecraft:<name>" into BuiltInRegistries.BLOCK, plus the vanilla tag entries and fire
// flammabilities that concern them.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Blocks {
    /**
     * A plain Block marked air here, not vanilla's AirBlock.
     */
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    /**
     * A plain Block, not vanilla's FarmBlock, so farmland has no moisture or trampling behaviour
     * of its own.
     */
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block ANDESITE = register("andesite", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
    /**
     * The grower names no tree feature at all, unlike vanilla's TreeGrower.OAK, which names the
     * oak and fancy oak features, so it gives a sapling no tree to grow.
     */
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(new TreeGrower("oak", Optional.empty(), Optional.empty(), Optional.empty()),
            Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.GRASS)));
    /**
     * A plain Block, not vanilla's LiquidBlock, so this water neither flows nor acts as a fluid
     * block.
     */
    public static final Block WATER = register("water", new Block(Properties.of().replaceable().noCollission().strength(100.0F).noLootTable()));
    public static final Block OAK_LOG = register("oak_log", log());
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", log());
    public static final Block OAK_WOOD = register("oak_wood", log());
    public static final Block STRIPPED_OAK_WOOD = register("stripped_oak_wood", log());
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion().ignitedByLava()));
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(Properties.of().replaceable().noCollission().instabreak().sound(SoundType.GRASS).ignitedByLava()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), Properties.ofLegacyCopy(OAK_PLANKS)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.EMPTY)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockSetType.OAK, Properties.of().strength(3.0F).noOcclusion().ignitedByLava()));
    public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", new PressurePlateBlock(BlockSetType.OAK, Properties.of().noCollission().strength(0.5F).ignitedByLava()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.2F).sound(SoundType.SNOW)));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(BlockSetType.OAK, Properties.of().strength(3.0F).noOcclusion().ignitedByLava()));
    public static final Block VINE = register("vine", new VineBlock(Properties.of().replaceable().noCollission().randomTicks().strength(0.2F).sound(SoundType.VINE).ignitedByLava()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(WoodType.OAK, Properties.of().strength(2.0F, 3.0F).ignitedByLava()));
    public static final Block OAK_BUTTON = register("oak_button", new ButtonBlock(BlockSetType.OAK, 30, Properties.of().noCollission().strength(0.5F)));
    /**
     * A plain Block, not vanilla's AnvilBlock, so it neither falls nor has a facing.
     */
    public static final Block ANVIL = register("anvil", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 1200.0F).sound(SoundType.ANVIL)));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(Properties.of().randomTicks().noCollission().sound(SoundType.SWEET_BERRY_BUSH)));
    /**
     * A plain Block, not vanilla's WeepingVinesBlock, so it neither grows downward nor needs a
     * block above to stay.
     */
    public static final Block WEEPING_VINES = register("weeping_vines", new Block(Properties.of().randomTicks().noCollission().instabreak().sound(SoundType.WEEPING_VINES)));
    public static final Block ANDESITE_STAIRS = register("andesite_stairs", new StairBlock(ANDESITE.defaultBlockState(), Properties.ofLegacyCopy(ANDESITE)));
    public static final Block ANDESITE_SLAB = register("andesite_slab", new SlabBlock(Properties.ofLegacyCopy(ANDESITE)));
    public static final Block ANDESITE_WALL = register("andesite_wall", new WallBlock(Properties.ofLegacyCopy(ANDESITE)));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new AmethystBlock(Properties.of().strength(1.5F).sound(SoundType.AMETHYST).requiresCorrectToolForDrops()));
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new BuddingAmethystBlock(Properties.of().randomTicks().strength(1.5F).sound(SoundType.AMETHYST).requiresCorrectToolForDrops()));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new AmethystClusterBlock(7.0F, 3.0F,
            Properties.of().noOcclusion().sound(SoundType.AMETHYST_CLUSTER).strength(1.5F).lightLevel(s -> 5)));
    public static final Block LARGE_AMETHYST_BUD = register("large_amethyst_bud", new AmethystClusterBlock(5.0F, 3.0F,
            Properties.ofLegacyCopy(AMETHYST_CLUSTER).sound(SoundType.LARGE_AMETHYST_BUD).lightLevel(s -> 4)));
    public static final Block MEDIUM_AMETHYST_BUD = register("medium_amethyst_bud", new AmethystClusterBlock(4.0F, 3.0F,
            Properties.ofLegacyCopy(AMETHYST_CLUSTER).sound(SoundType.MEDIUM_AMETHYST_BUD).lightLevel(s -> 2)));
    public static final Block SMALL_AMETHYST_BUD = register("small_amethyst_bud", new AmethystClusterBlock(3.0F, 4.0F,
            Properties.ofLegacyCopy(AMETHYST_CLUSTER).sound(SoundType.SMALL_AMETHYST_BUD).lightLevel(s -> 1)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F).sound(SoundType.WOOD).ignitedByLava(), () -> BlockEntityType.CHEST));

    static {
        // Each tag holds only the listed blocks, a small part of vanilla's data-driven tag
        // contents; for example DIRT matches dirt and grass block here but not podzol, mud or
        // coarse dirt.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.DIRT, List.of(DIRT, GRASS_BLOCK));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LOGS_THAT_BURN, List.of(OAK_LOG, OAK_WOOD, STRIPPED_OAK_LOG, STRIPPED_OAK_WOOD));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LOGS, List.of(OAK_LOG, OAK_WOOD, STRIPPED_OAK_LOG, STRIPPED_OAK_WOOD));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.PLANKS, List.of(OAK_PLANKS));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES, List.of(OAK_LEAVES));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.SAPLINGS, List.of(OAK_SAPLING));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.WOODEN_FENCES, List.of(OAK_FENCE));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.FENCE_GATES, List.of(OAK_FENCE_GATE));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.WALLS, List.of(ANDESITE_WALL));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.CLIMBABLE, List.of(VINE, WEEPING_VINES));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.REPLACEABLE, List.of(AIR, WATER, SHORT_GRASS, VINE, FIRE));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.REPLACEABLE_BY_TREES, List.of(SHORT_GRASS, VINE, WEEPING_VINES, OAK_LEAVES, WATER));
        FireBlock.bootStrap();
    }

    private static Block log() {
        return new RotatedPillarBlock(Properties.of().strength(2.0F).sound(SoundType.WOOD).ignitedByLava());
    }

    private static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }
}
