// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items: the vanilla items the mod, its recipes and the stand-in name,
// each registered as "minecraft:<name>" in BuiltInRegistries.ITEM on class init.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item STICK = item("stick", new Item(new Item.Properties()));
    /**
     * Anvil here, and redstone and coal block below, are plain items that place nothing; in
     * Minecraft they are block items.
     */
    public static final Item ANVIL = item("anvil", new Item(new Item.Properties()));
    public static final Item REDSTONE = item("redstone", new Item(new Item.Properties()));
    public static final Item COAL = item("coal", new Item(new Item.Properties()));
    public static final Item CHARCOAL = item("charcoal", new Item(new Item.Properties()));
    public static final Item COAL_BLOCK = item("coal_block", new Item(new Item.Properties()));
    /**
     * Both buckets are plain items here, so they neither pick up nor place fluid as Minecraft's
     * do.
     */
    public static final Item BUCKET = item("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item LAVA_BUCKET = item("lava_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item IRON_INGOT = item("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = item("gold_ingot", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = item("copper_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = item("diamond", new Item(new Item.Properties()));
    public static final Item AMETHYST_SHARD = item("amethyst_shard", new Item(new Item.Properties()));
    public static final Item BONE_MEAL = item("bone_meal", new BoneMealItem(new Item.Properties()));
    /**
     * Lacks the attack damage and speed attributes of Minecraft's iron axe.
     */
    public static final Item IRON_AXE = item("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties()));
    /**
     * Lacks the food properties Minecraft gives sweet berries, so they cannot be eaten.
     */
    public static final Item SWEET_BERRIES = item("sweet_berries", new ItemNameBlockItem(Blocks.SWEET_BERRY_BUSH, new Item.Properties()));
    public static final Item IRON_BLOCK = block("iron_block", Blocks.IRON_BLOCK);
    public static final Item AMETHYST_BLOCK = block("amethyst_block", Blocks.AMETHYST_BLOCK);
    public static final Item BUDDING_AMETHYST = block("budding_amethyst", Blocks.BUDDING_AMETHYST);
    public static final Item SMALL_AMETHYST_BUD = block("small_amethyst_bud", Blocks.SMALL_AMETHYST_BUD);
    public static final Item MEDIUM_AMETHYST_BUD = block("medium_amethyst_bud", Blocks.MEDIUM_AMETHYST_BUD);
    public static final Item LARGE_AMETHYST_BUD = block("large_amethyst_bud", Blocks.LARGE_AMETHYST_BUD);
    public static final Item AMETHYST_CLUSTER = block("amethyst_cluster", Blocks.AMETHYST_CLUSTER);
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item GRASS_BLOCK = block("grass_block", Blocks.GRASS_BLOCK);
    public static final Item SHORT_GRASS = block("short_grass", Blocks.SHORT_GRASS);
    public static final Item ANDESITE = block("andesite", Blocks.ANDESITE);
    public static final Item ANDESITE_STAIRS = block("andesite_stairs", Blocks.ANDESITE_STAIRS);
    public static final Item ANDESITE_SLAB = block("andesite_slab", Blocks.ANDESITE_SLAB);
    public static final Item ANDESITE_WALL = block("andesite_wall", Blocks.ANDESITE_WALL);
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG);
    public static final Item OAK_WOOD = block("oak_wood", Blocks.OAK_WOOD);
    public static final Item STRIPPED_OAK_LOG = block("stripped_oak_log", Blocks.STRIPPED_OAK_LOG);
    public static final Item STRIPPED_OAK_WOOD = block("stripped_oak_wood", Blocks.STRIPPED_OAK_WOOD);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS);
    public static final Item OAK_STAIRS = block("oak_stairs", Blocks.OAK_STAIRS);
    public static final Item OAK_SLAB = block("oak_slab", Blocks.OAK_SLAB);
    public static final Item OAK_FENCE = block("oak_fence", Blocks.OAK_FENCE);
    public static final Item OAK_FENCE_GATE = block("oak_fence_gate", Blocks.OAK_FENCE_GATE);
    public static final Item OAK_BUTTON = block("oak_button", Blocks.OAK_BUTTON);
    public static final Item OAK_PRESSURE_PLATE = block("oak_pressure_plate", Blocks.OAK_PRESSURE_PLATE);
    /**
     * A plain block item; Minecraft uses a double-height block item for doors.
     */
    public static final Item OAK_DOOR = block("oak_door", Blocks.OAK_DOOR);
    public static final Item OAK_TRAPDOOR = block("oak_trapdoor", Blocks.OAK_TRAPDOOR);
    public static final Item OAK_LEAVES = block("oak_leaves", Blocks.OAK_LEAVES);
    public static final Item OAK_SAPLING = block("oak_sapling", Blocks.OAK_SAPLING);
    public static final Item WEEPING_VINES = block("weeping_vines", Blocks.WEEPING_VINES);
    public static final Item VINE = block("vine", Blocks.VINE);
    public static final Item CHEST = block("chest", Blocks.CHEST);

    private static Item block(String name, Block block) { return item(name, new BlockItem(block, new Item.Properties())); }

    private static Item item(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
    }
}
