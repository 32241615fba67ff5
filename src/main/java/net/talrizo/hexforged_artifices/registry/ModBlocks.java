/*
 * Declares every block of the mod in one deferred block register under the hexforged_artifices
 * namespace, and pairs most of them with an item entry in ModItems.ITEMS under the same name. Each
 * static field holds a DeferredBlock handle whose supplier builds the block only when the block
 * registry fires, so block and item constructors must not run at class-load time. Three helpers
 * decide the item side: registerBlock adds a plain BlockItem, registerBlockWithItem takes a custom
 * item factory, and registerBlockWithoutItem adds none. register attaches only the block register
 * to the mod event bus, and it must run before registration starts.
 */
package net.talrizo.hexforged_artifices.registry;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.AmethystBlock;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.block.AlloyFurnaceBlock;
import net.talrizo.hexforged_artifices.block.AscendedNodeBlock;
import net.talrizo.hexforged_artifices.block.AscendedRelayBlock;
import net.talrizo.hexforged_artifices.block.AscendedVesselBlock;
import net.talrizo.hexforged_artifices.block.BasicCollectorBlock;
import net.talrizo.hexforged_artifices.block.BoundNodeBlock;
import net.talrizo.hexforged_artifices.block.BoundRelayBlock;
import net.talrizo.hexforged_artifices.block.BoundVesselBlock;
import net.talrizo.hexforged_artifices.block.BuddingArcaniumBlock;
import net.talrizo.hexforged_artifices.block.BuddingAstralBlock;
import net.talrizo.hexforged_artifices.block.BuddingInfernalBlock;
import net.talrizo.hexforged_artifices.block.CreativeVesselBlock;
import net.talrizo.hexforged_artifices.block.EmpoweredNodeBlock;
import net.talrizo.hexforged_artifices.block.EmpoweredRelayBlock;
import net.talrizo.hexforged_artifices.block.EmpoweredVesselBlock;
import net.talrizo.hexforged_artifices.block.EtherbloomBlock;
import net.talrizo.hexforged_artifices.block.FusionAltarBlock;
import net.talrizo.hexforged_artifices.block.FusionCoreBlock;
import net.talrizo.hexforged_artifices.block.HangingLeyrootLeavesBlock;
import net.talrizo.hexforged_artifices.block.HexBurnerBlock;
import net.talrizo.hexforged_artifices.block.HexChargerBlock;
import net.talrizo.hexforged_artifices.block.HexCollectorBlock;
import net.talrizo.hexforged_artifices.block.HexFurnaceBlock;
import net.talrizo.hexforged_artifices.block.HexInfuserBlock;
import net.talrizo.hexforged_artifices.block.HexPressBlock;
import net.talrizo.hexforged_artifices.block.HexResonatorBlock;
import net.talrizo.hexforged_artifices.block.HexsteelCasingBlock;
import net.talrizo.hexforged_artifices.block.HexsteelItemDuctBlock;
import net.talrizo.hexforged_artifices.block.LeyBushBlock;
import net.talrizo.hexforged_artifices.block.LeyGrassBlock;
import net.talrizo.hexforged_artifices.block.LeybloomBlock;
import net.talrizo.hexforged_artifices.block.LeyrootLogBlock;
import net.talrizo.hexforged_artifices.block.MechanicalPressBlock;
import net.talrizo.hexforged_artifices.block.MonolithBlock;
import net.talrizo.hexforged_artifices.block.MultiblockInputHatchBlock;
import net.talrizo.hexforged_artifices.block.MultiblockOutputHatchBlock;
import net.talrizo.hexforged_artifices.block.PedestalBlock;
import net.talrizo.hexforged_artifices.item.blockitem.BasicCollectorBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.BoundNodeBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.BoundRelayBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.BoundVesselBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.CreativeVesselBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.HexBurnerBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.HexCollectorBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.HexResonatorBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.HexsteelItemDuctBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.MachineBlockItem;
import net.talrizo.hexforged_artifices.item.blockitem.MechanicalPressBlockItem;
import net.talrizo.hexforged_artifices.util.MonolithTier;
import net.talrizo.hexforged_artifices.worldgen.ModConfiguredFeatures;

/**
 * Static-only registry holder; its field initializers run in declaration order when the class is
 * first touched, which matters where a later supplier calls get() on an earlier handle.
 */
public class ModBlocks {
    /**
     * Every name given to the helpers below becomes a block id in this namespace, so each name
     * must be unique here; the matching item uses the same path but lives in the item registry, so
     * the two do not clash.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("hexforged_artifices");

    /**
     * The item factory refers to ModBlocks.MECHANICAL_PRESS by qualified name inside a lambda, so
     * the field is only read when the item supplier runs during item registration, after the block
     * already exists; calling get() eagerly here would fail because the block is not yet
     * registered.
     */
    public static final DeferredBlock<Block> MECHANICAL_PRESS = registerBlockWithItem(
            "mechanical_press",
            () -> new MechanicalPressBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
            ),
            () -> new MechanicalPressBlockItem(
                    ModBlocks.MECHANICAL_PRESS.get(),
                    new Item.Properties()
            )
    );

    /**
     * Wood sound with a lower strength of 2.0 than the metal machines; noOcclusion keeps
     * neighbouring faces rendered around a model that is not a full cube.
     */
    public static final DeferredBlock<Block> BASIC_COLLECTOR = registerBlockWithItem(
            "basic_collector",
            () -> new BasicCollectorBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
            ),
            () -> new BasicCollectorBlockItem(
                    ModBlocks.BASIC_COLLECTOR.get(),
                    new Item.Properties()
            )
    );

    /**
     * Light depends on block state: the LIT property yields level 8 when true and 0 when false, so
     * the block must declare LIT or the getValue call throws when the state is evaluated.
     */
    public static final DeferredBlock<Block> HEX_INFUSER = registerBlockWithItem(
            "hex_infuser",
            () -> new HexInfuserBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> s.getValue(HexInfuserBlock.LIT) ? 8 : 0 )
            ),
            () -> new MachineBlockItem(
                    ModBlocks.HEX_INFUSER.get(),
                    new Item.Properties()
            )
    );

    /**
     * Constant light level 6 regardless of state; the item is a dedicated vessel item class.
     */
    public static final DeferredBlock<Block> BOUND_VESSEL = registerBlockWithItem(
            "bound_vessel",
            () -> new BoundVesselBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundVesselBlockItem(
                    ModBlocks.BOUND_VESSEL.get(),
                    new Item.Properties()
            )
    );
    /**
     * Same vessel item class as the bound tier, built around the empowered block, so item
     * behaviour is shared and only the placed block differs.
     */
    public static final DeferredBlock<Block> EMPOWERED_VESSEL = registerBlockWithItem(
            "empowered_vessel",
            () -> new EmpoweredVesselBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundVesselBlockItem(
                    ModBlocks.EMPOWERED_VESSEL.get(),
                    new Item.Properties()
            )
    );
    /**
     * Third vessel tier, again reusing the bound vessel item class with identical properties to
     * the two tiers above.
     */
    public static final DeferredBlock<Block> ASCENDED_VESSEL = registerBlockWithItem(
            "ascended_vessel",
            () -> new AscendedVesselBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundVesselBlockItem(
                    ModBlocks.ASCENDED_VESSEL.get(),
                    new Item.Properties()
            )
    );

    /**
     * Highest strength among the vessels at 5 and no light level, with its own item class instead
     * of the shared vessel item.
     */
    public static final DeferredBlock<Block> CREATIVE_VESSEL = registerBlockWithItem(
            "creative_vessel",
            () -> new CreativeVesselBlock(
                    BlockBehaviour.Properties.of()
                            .strength(5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
            ),
            () -> new CreativeVesselBlockItem(
                    ModBlocks.CREATIVE_VESSEL.get(),
                    new Item.Properties()
            )
    );

    /**
     * Relay tiers share strength 2, metal sound and light 6; all three use the bound relay item
     * class.
     */
    public static final DeferredBlock<Block> BOUND_RELAY = registerBlockWithItem(
            "bound_relay",
            () -> new BoundRelayBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundRelayBlockItem(ModBlocks.BOUND_RELAY.get(), new Item.Properties())
    );

    /**
     * Differs from the bound relay only in the block class passed in.
     */
    public static final DeferredBlock<Block> EMPOWERED_RELAY = registerBlockWithItem(
            "empowered_relay",
            () -> new EmpoweredRelayBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundRelayBlockItem(ModBlocks.EMPOWERED_RELAY.get(), new Item.Properties())
    );

    /**
     * Third relay tier, same properties and item class as the previous two.
     */
    public static final DeferredBlock<Block> ASCENDED_RELAY = registerBlockWithItem(
            "ascended_relay",
            () -> new AscendedRelayBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundRelayBlockItem(ModBlocks.ASCENDED_RELAY.get(), new Item.Properties())
    );

    /**
     * Generic machine item class, also used by the infuser, furnace, press, alloy furnace and
     * monoliths.
     */
    public static final DeferredBlock<Block> HEX_CHARGER = registerBlockWithItem(
            "hex_charger",
            () -> new HexChargerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
            ),
            () -> new MachineBlockItem(
                    ModBlocks.HEX_CHARGER.get(),
                    new Item.Properties()
            )
    );

    /**
     * Collector with its own item class and no light level, unlike the state-lit machines.
     */
    public static final DeferredBlock<Block> HEX_COLLECTOR = registerBlockWithItem(
            "hex_collector",
            () -> new HexCollectorBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
            ),
            () -> new HexCollectorBlockItem(
                    ModBlocks.HEX_COLLECTOR.get(),
                    new Item.Properties()
            )
    );

    /**
     * No lightLevel call, so it emits no light whatever its state.
     */
    public static final DeferredBlock<Block> HEX_FURNACE = registerBlockWithItem(
            "hex_furnace",
            () -> new HexFurnaceBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
            ),
            () -> new MachineBlockItem(
                    ModBlocks.HEX_FURNACE.get(),
                    new Item.Properties()
            )
    );

    /**
     * Same LIT-driven light as the infuser: 8 when lit, 0 otherwise.
     */
    public static final DeferredBlock<Block> HEX_PRESS = registerBlockWithItem(
            "hex_press",
            () -> new HexPressBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> s.getValue(HexPressBlock.LIT) ? 8 : 0 )
            ),
            () -> new MachineBlockItem(
                    ModBlocks.HEX_PRESS.get(),
                    new Item.Properties()
            )
    );

    /**
     * Stone sound and a brighter lit level of 13 against 8 for the hex machines; 0 when LIT is
     * false.
     */
    public static final DeferredBlock<Block> ALLOY_FURNACE = registerBlockWithItem(
            "alloy_furnace",
            () -> new AlloyFurnaceBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.STONE)
                            .noOcclusion()
                            .lightLevel(s -> s.getValue(AlloyFurnaceBlock.LIT) ? 13 : 0 )
            ),
            () -> new MachineBlockItem(
                    ModBlocks.ALLOY_FURNACE.get(),
                    new Item.Properties()
            )
    );

    /**
     * Lit level 13 like the alloy furnace, but with its own item class instead of the shared
     * machine item.
     */
    public static final DeferredBlock<Block> HEX_BURNER = registerBlockWithItem(
            "hex_burner",
            () -> new HexBurnerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> s.getValue(HexBurnerBlock.LIT) ? 13 : 0 )
            ),
            () -> new HexBurnerBlockItem(
                    ModBlocks.HEX_BURNER.get(),
                    new Item.Properties()
            )
    );

    /**
     * Constant light 6 and a dedicated item class.
     */
    public static final DeferredBlock<Block> HEX_RESONATOR = registerBlockWithItem(
            "hex_resonator",
            () -> new HexResonatorBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new HexResonatorBlockItem(
                    ModBlocks.HEX_RESONATOR.get(),
                    new Item.Properties()
            )
    );

    /**
     * Node tiers share strength 2.5, light 6 and the bound node item class.
     */
    public static final DeferredBlock<Block> BOUND_NODE = registerBlockWithItem(
            "bound_node",
            () -> new BoundNodeBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundNodeBlockItem(ModBlocks.BOUND_NODE.get(), new Item.Properties())
    );

    /**
     * Same properties as the bound node; only the block class differs.
     */
    public static final DeferredBlock<Block> EMPOWERED_NODE = registerBlockWithItem(
            "empowered_node",
            () -> new EmpoweredNodeBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundNodeBlockItem(ModBlocks.EMPOWERED_NODE.get(), new Item.Properties())
    );

    /**
     * Third node tier with the shared node item class.
     */
    public static final DeferredBlock<Block> ASCENDED_NODE = registerBlockWithItem(
            "ascended_node",
            () -> new AscendedNodeBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 6)
            ),
            () -> new BoundNodeBlockItem(ModBlocks.ASCENDED_NODE.get(), new Item.Properties())
    );

    /**
     * The id is hexsteel_item_ring while the block and item classes are the duct classes; the id
     * string is what worlds and data files refer to.
     */
    public static final DeferredBlock<Block> HEXSTEEL_ITEM_RING = registerBlockWithItem(
            "hexsteel_item_ring",
            () -> new HexsteelItemDuctBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
            ),
            () -> new HexsteelItemDuctBlockItem(
                    ModBlocks.HEXSTEEL_ITEM_RING.get(),
                    new Item.Properties()
            )
    );

    /**
     * Full copy of iron block properties with nothing overridden; registerBlock gives it a plain
     * BlockItem.
     */
    public static final DeferredBlock<Block> BASIC_MACHINE_FRAME =
            registerBlock("basic_machine_frame",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)));

    /**
     * ofFullCopy runs first and the chained calls then override the copied values, so strength 4
     * and noOcclusion replace the iron block settings; reversing the order would let the copy
     * discard them.
     */
    public static final DeferredBlock<Block> HEXSTEEL_CASING =
            registerBlock("hexsteel_casing",
                    () -> new HexsteelCasingBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(4f).noOcclusion().sound(SoundType.METAL)));

    /**
     * Plain BlockItem supplied explicitly, which ends the same as registerBlock but shows the item
     * factory form.
     */
    public static final DeferredBlock<Block> HEXSTEEL_PEDESTAL =
            registerBlockWithItem("hexsteel_pedestal",
                    () -> new PedestalBlock(BlockBehaviour.Properties.of().strength(3f).sound(SoundType.STONE).noOcclusion()),
                    () -> new BlockItem(ModBlocks.HEXSTEEL_PEDESTAL.get(), new Item.Properties()));

    /**
     * The three monoliths differ only in the MonolithTier passed to one shared block class; all
     * use amethyst sound, strength 4 and light 8.
     */
    public static final DeferredBlock<Block> ARCANIUM_MONOLITH =
            registerBlockWithItem("arcanium_monolith",
                    () -> new MonolithBlock(MonolithTier.ARCANIUM, BlockBehaviour.Properties.of().strength(4f).sound(SoundType.AMETHYST).noOcclusion().lightLevel(s -> 8)),
                    () -> new MachineBlockItem(ModBlocks.ARCANIUM_MONOLITH.get(), new Item.Properties()));

    /**
     * Infernal tier of the shared monolith block.
     */
    public static final DeferredBlock<Block> INFERNAL_MONOLITH =
            registerBlockWithItem("infernal_monolith",
                    () -> new MonolithBlock(MonolithTier.INFERNAL, BlockBehaviour.Properties.of().strength(4f).sound(SoundType.AMETHYST).noOcclusion().lightLevel(s -> 8)),
                    () -> new MachineBlockItem(ModBlocks.INFERNAL_MONOLITH.get(), new Item.Properties()));

    /**
     * Astral tier of the shared monolith block.
     */
    public static final DeferredBlock<Block> ASTRAL_MONOLITH =
            registerBlockWithItem("astral_monolith",
                    () -> new MonolithBlock(MonolithTier.ASTRAL, BlockBehaviour.Properties.of().strength(4f).sound(SoundType.AMETHYST).noOcclusion().lightLevel(s -> 8)),
                    () -> new MachineBlockItem(ModBlocks.ASTRAL_MONOLITH.get(), new Item.Properties()));

    /**
     * Strength 5 and light 8 with a plain BlockItem.
     */
    public static final DeferredBlock<Block> FUSION_ALTAR =
            registerBlockWithItem("fusion_altar",
                    () -> new FusionAltarBlock(BlockBehaviour.Properties.of().strength(5f).sound(SoundType.METAL).noOcclusion().lightLevel(s -> 8)),
                    () -> new BlockItem(ModBlocks.FUSION_ALTAR.get(), new Item.Properties()));


    /**
     * Copies iron block properties and then sets strength 4 and metal sound; without noOcclusion
     * it renders as an ordinary full opaque block.
     */
    public static final DeferredBlock<Block> HEXSTEEL_INPUT_HATCH = registerBlockWithItem("hexsteel_input_hatch", () -> new MultiblockInputHatchBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(4f).sound(SoundType.METAL)), () -> new BlockItem(ModBlocks.HEXSTEEL_INPUT_HATCH.get(), new Item.Properties()));
    /**
     * Mirror of the input hatch with the output hatch block class and identical properties.
     */
    public static final DeferredBlock<Block> HEXSTEEL_OUTPUT_HATCH = registerBlockWithItem("hexsteel_output_hatch", () -> new MultiblockOutputHatchBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(4f).sound(SoundType.METAL)), () -> new BlockItem(ModBlocks.HEXSTEEL_OUTPUT_HATCH.get(), new Item.Properties()));

    /**
     * noCollission lets entities pass through it, and with light 12 it is the brightest
     * constant-light block in the mod section.
     */
    public static final DeferredBlock<Block> FUSION_CORE = registerBlockWithItem("fusion_core", () -> new FusionCoreBlock(BlockBehaviour.Properties.of().strength(5f).sound(SoundType.AMETHYST).noOcclusion().noCollission().lightLevel(s -> 12)), () -> new BlockItem(ModBlocks.FUSION_CORE.get(), new Item.Properties()));


    /**
     * Storage-style block copied entirely from iron, with a plain BlockItem.
     */
    public static final DeferredBlock<Block> AURUM_BLOCK =
            registerBlock("aurum_block",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)));

    /**
     * Plain iron copy, same as the aurum block.
     */
    public static final DeferredBlock<Block> HEXSTEEL_BLOCK =
            registerBlock("hexsteel_block",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)));

    /**
     * Plain iron copy; the hexsteel tiers differ only by id.
     */
    public static final DeferredBlock<Block> EMPOWERED_HEXSTEEL_BLOCK =
            registerBlock("empowered_hexsteel_block",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)));

    /**
     * Plain iron copy for the top hexsteel tier.
     */
    public static final DeferredBlock<Block> ASCENDED_HEXSTEEL_BLOCK =
            registerBlock("ascended_hexsteel_block",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)));


    /**
     * Each crystal family has six entries: a solid block, a budding block, and four cluster stages
     * that grow in size and light (3, 6, 8, 10).
     */
    public static final DeferredBlock<Block> ARCANIUM_BLOCK = registerBlock("arcanium_block",
            () -> new AmethystBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).sound(SoundType.AMETHYST).strength(1.5F)));
    /**
     * noLootTable makes the budding block drop nothing when broken, as in the copied vanilla
     * budding amethyst.
     */
    public static final DeferredBlock<Block> BUDDING_ARCANIUM = registerBlock("budding_arcanium",
            () -> new BuddingArcaniumBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BUDDING_AMETHYST).sound(SoundType.AMETHYST).noLootTable().strength(1.5F)));
    /**
     * AmethystClusterBlock takes the shape height and the side inset of its hitbox: 3 high with
     * inset 4, matching the copied small amethyst bud.
     */
    public static final DeferredBlock<Block> SMALL_ARCANIUM_CLUSTER = registerBlock("small_arcanium_cluster",
            () -> new AmethystClusterBlock(3, 4, BlockBehaviour.Properties.ofFullCopy(Blocks.SMALL_AMETHYST_BUD).sound(SoundType.SMALL_AMETHYST_BUD).noOcclusion().lightLevel(s -> 3)));
    /**
     * Medium stage: height 4, inset 3, light 6.
     */
    public static final DeferredBlock<Block> MEDIUM_ARCANIUM_CLUSTER = registerBlock("medium_arcanium_cluster",
            () -> new AmethystClusterBlock(4, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.MEDIUM_AMETHYST_BUD).sound(SoundType.MEDIUM_AMETHYST_BUD).noOcclusion().lightLevel(s -> 6)));
    /**
     * Large stage: height 5, inset 3, light 8.
     */
    public static final DeferredBlock<Block> LARGE_ARCANIUM_CLUSTER = registerBlock("large_arcanium_cluster",
            () -> new AmethystClusterBlock(5, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.LARGE_AMETHYST_BUD).sound(SoundType.LARGE_AMETHYST_BUD).noOcclusion().lightLevel(s -> 8)));
    /**
     * Fully grown stage: height 7, inset 3, light 10, the largest shape of the family.
     */
    public static final DeferredBlock<Block> ARCANIUM_CLUSTER = registerBlock("arcanium_cluster",
            () -> new AmethystClusterBlock(7, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER).sound(SoundType.AMETHYST_CLUSTER).noOcclusion().lightLevel(s -> 10)));

    /**
     * Infernal family repeats the arcanium pattern with the same numbers; only ids and the budding
     * class differ.
     */
    public static final DeferredBlock<Block> INFERNAL_BLOCK = registerBlock("infernal_block",
            () -> new AmethystBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).sound(SoundType.AMETHYST).strength(1.5F)));
    /**
     * Budding block without drops, like the arcanium one.
     */
    public static final DeferredBlock<Block> BUDDING_INFERNAL = registerBlock("budding_infernal",
            () -> new BuddingInfernalBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BUDDING_AMETHYST).sound(SoundType.AMETHYST).noLootTable().strength(1.5F)));
    /**
     * Same shape and light values as the small arcanium stage.
     */
    public static final DeferredBlock<Block> SMALL_INFERNAL_CLUSTER = registerBlock("small_infernal_cluster",
            () -> new AmethystClusterBlock(3, 4, BlockBehaviour.Properties.ofFullCopy(Blocks.SMALL_AMETHYST_BUD).sound(SoundType.SMALL_AMETHYST_BUD).noOcclusion().lightLevel(s -> 3)));
    public static final DeferredBlock<Block> MEDIUM_INFERNAL_CLUSTER = registerBlock("medium_infernal_cluster",
            () -> new AmethystClusterBlock(4, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.MEDIUM_AMETHYST_BUD).sound(SoundType.MEDIUM_AMETHYST_BUD).noOcclusion().lightLevel(s -> 6)));
    public static final DeferredBlock<Block> LARGE_INFERNAL_CLUSTER = registerBlock("large_infernal_cluster",
            () -> new AmethystClusterBlock(5, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.LARGE_AMETHYST_BUD).sound(SoundType.LARGE_AMETHYST_BUD).noOcclusion().lightLevel(s -> 8)));
    /**
     * Final infernal stage, height 7 and light 10.
     */
    public static final DeferredBlock<Block> INFERNAL_CLUSTER = registerBlock("infernal_cluster",
            () -> new AmethystClusterBlock(7, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER).sound(SoundType.AMETHYST_CLUSTER).noOcclusion().lightLevel(s -> 10)));

    /**
     * Astral family, again the same pattern and numbers.
     */
    public static final DeferredBlock<Block> ASTRAL_BLOCK = registerBlock("astral_block",
            () -> new AmethystBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).sound(SoundType.AMETHYST).strength(1.5F)));
    /**
     * Budding astral block with no drops.
     */
    public static final DeferredBlock<Block> BUDDING_ASTRAL = registerBlock("budding_astral",
            () -> new BuddingAstralBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BUDDING_AMETHYST).sound(SoundType.AMETHYST).noLootTable().strength(1.5F)));
    public static final DeferredBlock<Block> SMALL_ASTRAL_CLUSTER = registerBlock("small_astral_cluster",
            () -> new AmethystClusterBlock(3, 4, BlockBehaviour.Properties.ofFullCopy(Blocks.SMALL_AMETHYST_BUD).sound(SoundType.SMALL_AMETHYST_BUD).noOcclusion().lightLevel(s -> 3)));
    public static final DeferredBlock<Block> MEDIUM_ASTRAL_CLUSTER = registerBlock("medium_astral_cluster",
            () -> new AmethystClusterBlock(4, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.MEDIUM_AMETHYST_BUD).sound(SoundType.MEDIUM_AMETHYST_BUD).noOcclusion().lightLevel(s -> 6)));
    public static final DeferredBlock<Block> LARGE_ASTRAL_CLUSTER = registerBlock("large_astral_cluster",
            () -> new AmethystClusterBlock(5, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.LARGE_AMETHYST_BUD).sound(SoundType.LARGE_AMETHYST_BUD).noOcclusion().lightLevel(s -> 8)));
    /**
     * Final astral stage, height 7 and light 10.
     */
    public static final DeferredBlock<Block> ASTRAL_CLUSTER = registerBlock("astral_cluster",
            () -> new AmethystClusterBlock(7, 3, BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER).sound(SoundType.AMETHYST_CLUSTER).noOcclusion().lightLevel(s -> 10)));


    /**
     * Dirt properties with the sound replaced by gravel sound.
     */
    public static final DeferredBlock<Block> LEY_DIRT =
            registerBlock("ley_dirt",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DIRT).sound(SoundType.GRAVEL)));

    /**
     * Grass block properties in a custom class.
     */
    public static final DeferredBlock<Block> LEY_GRASS_BLOCK =
            registerBlock("ley_grass_block",
                    () -> new LeyGrassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK)));

    /**
     * Andesite properties reused for the ley stone family.
     */
    public static final DeferredBlock<Block> LEY_STONE =
            registerBlock("ley_stone",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.ANDESITE)));

    /**
     * The stair supplier calls LEY_STONE.get() to obtain the base state, so it works only because
     * ley_stone is registered before ley_stone_stairs; it is declared above in the same register.
     */
    public static final DeferredBlock<Block> LEY_STONE_STAIRS =
            registerBlock("ley_stone_stairs",
                    () -> new StairBlock(LEY_STONE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.ANDESITE_STAIRS)));

    /**
     * Slab built from copied andesite slab properties.
     */
    public static final DeferredBlock<Block> LEY_STONE_SLAB =
            registerBlock("ley_stone_slab",
                    () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ANDESITE_SLAB)));

    /**
     * Wall built from copied andesite wall properties.
     */
    public static final DeferredBlock<Block> LEY_STONE_WALL =
            registerBlock("ley_stone_wall",
                    () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ANDESITE_WALL)));

    /**
     * Stripped variants are declared before the logs that point to them.
     */
    public static final DeferredBlock<Block> STRIPPED_LEYROOT_LOG =
            registerBlock("stripped_leyroot_log",
                    () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG).sound(SoundType.NETHER_WOOD)));

    /**
     * Stripped wood, also with the nether wood sound.
     */
    public static final DeferredBlock<Block> STRIPPED_LEYROOT_WOOD =
            registerBlock("stripped_leyroot_wood",
                    () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD).sound(SoundType.NETHER_WOOD)));

    /**
     * Gets the stripped block's handle rather than the block itself, so the log class can resolve
     * it later, after both are registered.
     */
    public static final DeferredBlock<Block> LEYROOT_LOG =
            registerBlock("leyroot_log",
                    () -> new LeyrootLogBlock(STRIPPED_LEYROOT_LOG, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG).sound(SoundType.NETHER_WOOD)));

    /**
     * Wood variant pointing at the stripped wood handle.
     */
    public static final DeferredBlock<Block> LEYROOT_WOOD =
            registerBlock("leyroot_wood",
                    () -> new LeyrootLogBlock(STRIPPED_LEYROOT_WOOD, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WOOD).sound(SoundType.NETHER_WOOD)));

    /**
     * Oak plank properties; also the base of the leyroot stairs.
     */
    public static final DeferredBlock<Block> LEYROOT_PLANKS =
            registerBlock("leyroot_planks",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)));

    /**
     * Like the stone stairs, reads LEYROOT_PLANKS.get() inside the supplier, so the planks must be
     * registered first.
     */
    public static final DeferredBlock<Block> LEYROOT_STAIRS =
            registerBlock("leyroot_stairs",
                    () -> new StairBlock(LEYROOT_PLANKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_STAIRS)));

    public static final DeferredBlock<Block> LEYROOT_SLAB =
            registerBlock("leyroot_slab",
                    () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SLAB)));

    public static final DeferredBlock<Block> LEYROOT_FENCE =
            registerBlock("leyroot_fence",
                    () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE)));

    /**
     * WoodType.OAK gives the gate oak open and close sounds.
     */
    public static final DeferredBlock<Block> LEYROOT_FENCE_GATE =
            registerBlock("leyroot_fence_gate",
                    () -> new FenceGateBlock(WoodType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE)));

    /**
     * 30 is how many ticks the button stays pressed, 1.5 seconds at 20 ticks per second.
     */
    public static final DeferredBlock<Block> LEYROOT_BUTTON =
            registerBlock("leyroot_button",
                    () -> new ButtonBlock(BlockSetType.OAK, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON)));

    /**
     * Oak block set type sets the plate's sounds and activation rules.
     */
    public static final DeferredBlock<Block> LEYROOT_PRESSURE_PLATE =
            registerBlock("leyroot_pressure_plate",
                    () -> new PressurePlateBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE)));

    /**
     * Oak block set type sets the door's sounds and whether hands can open it.
     */
    public static final DeferredBlock<Block> LEYROOT_DOOR =
            registerBlock("leyroot_door",
                    () -> new DoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR)));

    public static final DeferredBlock<Block> LEYROOT_TRAPDOOR =
            registerBlock("leyroot_trapdoor",
                    () -> new TrapDoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR)));

    /**
     * Plain vanilla leaves behaviour with copied oak leaf properties.
     */
    public static final DeferredBlock<Block> LEYROOT_LEAVES =
            registerBlock("leyroot_leaves",
                    () -> new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES)));

    /**
     * Weeping vine properties with random ticks added so the block gets periodic updates, and no
     * collision so entities pass through.
     */
    public static final DeferredBlock<Block> HANGING_LEYROOT_LEAVES =
            registerBlockWithItem("hanging_leyroot_leaves",
                    () -> new HangingLeyrootLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WEEPING_VINES).randomTicks().noOcclusion().noCollission()),
                    () -> new BlockItem(ModBlocks.HANGING_LEYROOT_LEAVES.get(), new Item.Properties()));

    /**
     * TreeGrower takes a mega-tree, a normal tree and a flower-tree variant; only the normal one
     * is set, so the sapling always grows the leyroot tree feature and has no 2x2 or flower-driven
     * form.
     */
    public static final DeferredBlock<Block> LEYROOT_SAPLING =
            registerBlock("leyroot_sapling",
                    () -> new SaplingBlock(new TreeGrower("leyroot", Optional.empty(), Optional.of(ModConfiguredFeatures.LEYROOT_TREE), Optional.empty()), BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING)));

    /**
     * Vanilla vine behaviour with copied vine properties and an explicit plain BlockItem.
     */
    public static final DeferredBlock<Block> LEY_VINES =
            registerBlockWithItem("ley_vines",
                    () -> new VineBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.VINE)),
                    () -> new BlockItem(ModBlocks.LEY_VINES.get(), new Item.Properties()));

    /**
     * Overrides after the short-grass copy: no collision, no occlusion, breaks instantly and uses
     * grass sound.
     */
    public static final DeferredBlock<Block> TALL_LEY_GRASS =
            registerBlock("tall_ley_grass",
                    () -> new TallGrassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SHORT_GRASS)
                            .noCollission().noOcclusion().instabreak().sound(SoundType.GRASS)));

    /**
     * Built from empty properties rather than a copy, giving constant light 4.
     */
    public static final DeferredBlock<Block> ETHERBLOOM =
            registerBlock("etherbloom",
                    () -> new EtherbloomBlock(BlockBehaviour.Properties.of().noCollission().noOcclusion().instabreak().sound(SoundType.GRASS).lightLevel(s -> 4)));

    /**
     * Light follows AGE_2: age 2 gives 6 and ages 0 or 1 give 2, so the block must declare AGE_2;
     * random ticks drive its updates.
     */
    public static final DeferredBlock<Block> LEYBLOOM =
            registerBlock("leybloom",
                    () -> new LeybloomBlock(BlockBehaviour.Properties.of().noCollission().noOcclusion().instabreak().sound(SoundType.GRASS).randomTicks().lightLevel(s -> s.getValue(BlockStateProperties.AGE_2) == 2 ? 6 : 2)));

    /**
     * Registered with no item at all, so no item named ley_bush is created here.
     */
    public static final DeferredBlock<Block> LEY_BUSH =
            registerBlockWithoutItem("ley_bush",
                    () -> new LeyBushBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SWEET_BERRY_BUSH)
                            .randomTicks()));



    /**
     * Registers the block and then a default BlockItem under the same name; the returned handle is
     * what the static fields keep.
     */
    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        // The handle, not the block, is passed on so the item supplier can call get() only at item
        // registration time.
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    /**
     * Variant for blocks needing a custom item class; the factory usually reads the block's own
     * static field via get(), which is only valid once the supplier runs after block registration.
     */
    private static <T extends Block> DeferredBlock<T> registerBlockWithItem(String name, Supplier<T> block, Supplier<Item> itemFactory) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        // The item's registry handle is dropped, so callers reach the item only through ModItems
        // or the item registry.
        ModItems.ITEMS.register(name, itemFactory);
        return toReturn;
    }

    /**
     * Block-only registration; nothing is added to ModItems.ITEMS.
     */
    private static <T extends Block> DeferredBlock<T> registerBlockWithoutItem(String name, Supplier<T> block) {
        return BLOCKS.register(name, block);
    }

    /**
     * Wraps the block in a BlockItem with default properties when the item registry runs.
     */
    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block) {
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Hooks the block register into the mod event bus so its suppliers run when block registration
     * fires; it must be called once during mod setup, before that event.
     */
    public static void register(IEventBus eventBus) {
        // Only BLOCKS is attached here; the item entries added through ModItems.ITEMS take effect
        // only if that register is attached as well.
        BLOCKS.register(eventBus);
    }
}
