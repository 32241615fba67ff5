/*
 * Declares the block entity types of the hexforged_artifices namespace as deferred registry
 * entries. Each entry pairs a factory that builds the block entity with the block or blocks
 * allowed to host it. The fields are only suppliers: the builder lambdas run when the register
 * fires after register(eventBus), and get() yields nothing usable before then. Most factories read
 * their own type back through the supplier when an entity is created. MONOLITH is the one type
 * shared by several blocks, choosing a tier from the block it sits in.
 */
package net.talrizo.hexforged_artifices.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.block.MonolithBlock;
import net.talrizo.hexforged_artifices.blockentity.AlloyFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.AscendedNodeBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.AscendedRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.AscendedVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.BasicCollectorBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.BoundNodeBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.BoundRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.BoundVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.CreativeVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.EmpoweredNodeBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.EmpoweredRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.EmpoweredVesselBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.FusionAltarBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.FusionCoreBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexBurnerBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexChargerBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexCollectorBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexInfuserBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexPressBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexResonatorBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.HexsteelItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MechanicalPressBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MonolithBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MultiblockInputHatchBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MultiblockOutputHatchBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.PedestalBlockEntity;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public class ModBlockEntities {
    /**
     * Keyed to the block entity type registry; the string given to each register call below
     * becomes the path of that type's id in this namespace.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "hexforged_artifices");

    /**
     * The constructor reference receives only position and state, so the constructor must take
     * exactly (pos, state). The built type accepts only the BOUND_VESSEL block, and passing null
     * to build means no data-fixer type is attached.
     */
    public static final Supplier<BlockEntityType<BoundVesselBlockEntity>> BOUND_VESSEL =
            BLOCK_ENTITIES.register("bound_vessel", () ->
                    BlockEntityType.Builder.of(BoundVesselBlockEntity::new,
                            ModBlocks.BOUND_VESSEL.get()).build(null));

    /**
     * Same constructor-reference pattern as the bound tier, valid only on the EMPOWERED_VESSEL
     * block.
     */
    public static final Supplier<BlockEntityType<EmpoweredVesselBlockEntity>> EMPOWERED_VESSEL =
            BLOCK_ENTITIES.register("empowered_vessel", () ->
                    BlockEntityType.Builder.of(EmpoweredVesselBlockEntity::new,
                            ModBlocks.EMPOWERED_VESSEL.get()).build(null));

    /**
     * Third vessel tier, again one constructor reference tied to one block.
     */
    public static final Supplier<BlockEntityType<AscendedVesselBlockEntity>> ASCENDED_VESSEL =
            BLOCK_ENTITIES.register("ascended_vessel", () ->
                    BlockEntityType.Builder.of(AscendedVesselBlockEntity::new,
                            ModBlocks.ASCENDED_VESSEL.get()).build(null));

    /**
     * Relays mirror the vessel entries: one type per tier, each bound to its own block and built
     * from a (pos, state) constructor.
     */
    public static final Supplier<BlockEntityType<BoundRelayBlockEntity>> BOUND_RELAY =
            BLOCK_ENTITIES.register("bound_relay", () ->
                    BlockEntityType.Builder.of(BoundRelayBlockEntity::new,
                            ModBlocks.BOUND_RELAY.get()).build(null));

    public static final Supplier<BlockEntityType<EmpoweredRelayBlockEntity>> EMPOWERED_RELAY =
            BLOCK_ENTITIES.register("empowered_relay", () ->
                    BlockEntityType.Builder.of(EmpoweredRelayBlockEntity::new,
                            ModBlocks.EMPOWERED_RELAY.get()).build(null));

    public static final Supplier<BlockEntityType<AscendedRelayBlockEntity>> ASCENDED_RELAY =
            BLOCK_ENTITIES.register("ascended_relay", () ->
                    BlockEntityType.Builder.of(AscendedRelayBlockEntity::new,
                            ModBlocks.ASCENDED_RELAY.get()).build(null));

    /**
     * The factory reads HEX_CHARGER.get() only when a block entity is created, by which time the
     * field is assigned and the register has run. The qualified name is required because a bare
     * self-reference inside a field's own initializer is rejected by the Java compiler. The
     * created entity is handed this exact type.
     */
    public static final Supplier<BlockEntityType<HexChargerBlockEntity>> HEX_CHARGER =
            BLOCK_ENTITIES.register("hex_charger", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                            new HexChargerBlockEntity(ModBlockEntities.HEX_CHARGER.get(), pos, state),
                            ModBlocks.HEX_CHARGER.get()).build(null));

    /**
     * Same lazy self-lookup as HEX_CHARGER; the type is valid only on the HEX_COLLECTOR block.
     */
    public static final Supplier<BlockEntityType<HexCollectorBlockEntity>> HEX_COLLECTOR =
            BLOCK_ENTITIES.register("hex_collector", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                            new HexCollectorBlockEntity(ModBlockEntities.HEX_COLLECTOR.get(), pos, state),
                            ModBlocks.HEX_COLLECTOR.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the HEX_FURNACE block.
     */
    public static final Supplier<BlockEntityType<HexFurnaceBlockEntity>> HEX_FURNACE =
            BLOCK_ENTITIES.register("hex_furnace", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new HexFurnaceBlockEntity(ModBlockEntities.HEX_FURNACE.get(), pos, state),
                            ModBlocks.HEX_FURNACE.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the HEX_PRESS block.
     */
    public static final Supplier<BlockEntityType<HexPressBlockEntity>> HEX_PRESS =
            BLOCK_ENTITIES.register("hex_press", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new HexPressBlockEntity(ModBlockEntities.HEX_PRESS.get(), pos, state),
                            ModBlocks.HEX_PRESS.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the ALLOY_FURNACE block.
     */
    public static final Supplier<BlockEntityType<AlloyFurnaceBlockEntity>> ALLOY_FURNACE =
            BLOCK_ENTITIES.register("alloy_furnace", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new AlloyFurnaceBlockEntity(ModBlockEntities.ALLOY_FURNACE.get(), pos, state),
                            ModBlocks.ALLOY_FURNACE.get()).build(null));

    /**
     * Same self-lookup pattern in compact form, bound to the BASIC_COLLECTOR block.
     */
    public static final Supplier<BlockEntityType<BasicCollectorBlockEntity>> BASIC_COLLECTOR =
            BLOCK_ENTITIES.register("basic_collector", () ->
                    BlockEntityType.Builder.of((pos,state) ->
                            new BasicCollectorBlockEntity(ModBlockEntities.BASIC_COLLECTOR.get(),pos,state), ModBlocks.BASIC_COLLECTOR.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the HEX_INFUSER block.
     */
    public static final Supplier<BlockEntityType<HexInfuserBlockEntity>> HEX_INFUSER =
            BLOCK_ENTITIES.register("hex_infuser", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new HexInfuserBlockEntity(ModBlockEntities.HEX_INFUSER.get(), pos, state),
                            ModBlocks.HEX_INFUSER.get()).build(null));

    /**
     * Node factories pass only position and state, so, unlike the charger-style entries, these
     * constructors get no type argument from here.
     */
    public static final Supplier<BlockEntityType<BoundNodeBlockEntity>> BOUND_NODE =
            BLOCK_ENTITIES.register("bound_node", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                            new BoundNodeBlockEntity(pos, state), ModBlocks.BOUND_NODE.get()).build(null));

    /**
     * Same two-argument node factory, bound to the EMPOWERED_NODE block.
     */
    public static final Supplier<BlockEntityType<EmpoweredNodeBlockEntity>> EMPOWERED_NODE =
            BLOCK_ENTITIES.register("empowered_node", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new EmpoweredNodeBlockEntity(pos, state),
                            ModBlocks.EMPOWERED_NODE.get()).build(null));

    /**
     * Same two-argument node factory, bound to the ASCENDED_NODE block.
     */
    public static final Supplier<BlockEntityType<AscendedNodeBlockEntity>> ASCENDED_NODE =
            BLOCK_ENTITIES.register("ascended_node", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                            new AscendedNodeBlockEntity(pos, state),
                            ModBlocks.ASCENDED_NODE.get()).build(null));



    /**
     * Uses a (pos, state) constructor reference like the vessels, valid only on the
     * MECHANICAL_PRESS block.
     */
    public static final Supplier<BlockEntityType<MechanicalPressBlockEntity>> MECHANICAL_PRESS =
            BLOCK_ENTITIES.register("mechanical_press", () ->
                    BlockEntityType.Builder.of(MechanicalPressBlockEntity::new, ModBlocks.MECHANICAL_PRESS.get()).build(null));

    /**
     * Registered under the id hexsteel_item_duct but valid only on the HEXSTEEL_ITEM_RING block,
     * so the id and the host block field carry different names.
     */
    public static final Supplier<BlockEntityType<HexsteelItemDuctBlockEntity>> HEXSTEEL_ITEM_DUCT =
            BLOCK_ENTITIES.register("hexsteel_item_duct", () ->
                    BlockEntityType.Builder.of(HexsteelItemDuctBlockEntity::new, ModBlocks.HEXSTEEL_ITEM_RING.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the HEX_BURNER block.
     */
    public static final Supplier<BlockEntityType<HexBurnerBlockEntity>> HEX_BURNER =
            BLOCK_ENTITIES.register("hex_burner", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new HexBurnerBlockEntity(ModBlockEntities.HEX_BURNER.get(), pos, state),
                            ModBlocks.HEX_BURNER.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the HEX_RESONATOR block.
     */
    public static final Supplier<BlockEntityType<HexResonatorBlockEntity>> HEX_RESONATOR =
            BLOCK_ENTITIES.register("hex_resonator", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new HexResonatorBlockEntity(ModBlockEntities.HEX_RESONATOR.get(), pos, state),
                            ModBlocks.HEX_RESONATOR.get()).build(null));

    /**
     * One type serves all three monolith blocks listed below. The tier is picked per block state,
     * so entities of the same type can hold different tiers.
     */
    public static final Supplier<BlockEntityType<MonolithBlockEntity>> MONOLITH =
            BLOCK_ENTITIES.register("monolith", () ->
                    BlockEntityType.Builder.of((pos, state) -> {
                                // Dynamically use the monolith tier based on the block type
                                Block block = state.getBlock();
                                // Example: a state whose block is a MonolithBlock yields that
                                // block's getMonolithTier(); any other block falls through to the
                                // ARCANIUM line below.
                                if (block instanceof MonolithBlock monolith) {
                                    return new MonolithBlockEntity(ModBlockEntities.MONOLITH.get(),pos, state, monolith.getMonolithTier());
                                }
                                // Fallback for a state whose block is not a MonolithBlock; the
                                // entity is still created, with ARCANIUM as its tier.
                                return new MonolithBlockEntity(ModBlockEntities.MONOLITH.get(),pos, state, MonolithTier.ARCANIUM);
                            },
                            ModBlocks.ARCANIUM_MONOLITH.get(),
                            ModBlocks.INFERNAL_MONOLITH.get(),
                            ModBlocks.ASTRAL_MONOLITH.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the HEXSTEEL_PEDESTAL block.
     */
    public static final Supplier<BlockEntityType<PedestalBlockEntity>> HEXSTEEL_PEDESTAL =
            BLOCK_ENTITIES.register("hexsteel_pedestal", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new PedestalBlockEntity(ModBlockEntities.HEXSTEEL_PEDESTAL.get(), pos, state),
                            ModBlocks.HEXSTEEL_PEDESTAL.get()).build(null));

    /**
     * Same self-lookup pattern, bound to the FUSION_ALTAR block.
     */
    public static final Supplier<BlockEntityType<FusionAltarBlockEntity>> FUSION_ALTAR =
            BLOCK_ENTITIES.register("fusion_altar", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new FusionAltarBlockEntity(ModBlockEntities.FUSION_ALTAR.get(), pos, state),
                            ModBlocks.FUSION_ALTAR.get()).build(null));

    /**
     * Same self-lookup pattern with the generic input hatch entity, bound to the
     * HEXSTEEL_INPUT_HATCH block.
     */
    public static final Supplier<BlockEntityType<MultiblockInputHatchBlockEntity>> HEXSTEEL_INPUT_HATCH =
            BLOCK_ENTITIES.register("hexsteel_input_hatch", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new MultiblockInputHatchBlockEntity(ModBlockEntities.HEXSTEEL_INPUT_HATCH.get(), pos, state),
                            ModBlocks.HEXSTEEL_INPUT_HATCH.get()).build(null));

    /**
     * Output counterpart of the input hatch, bound to the HEXSTEEL_OUTPUT_HATCH block.
     */
    public static final Supplier<BlockEntityType<MultiblockOutputHatchBlockEntity>> HEXSTEEL_OUTPUT_HATCH =
            BLOCK_ENTITIES.register("hexsteel_output_hatch", () ->
                    BlockEntityType.Builder.of((pos, state) ->
                                    new MultiblockOutputHatchBlockEntity(ModBlockEntities.HEXSTEEL_OUTPUT_HATCH.get(), pos, state),
                            ModBlocks.HEXSTEEL_OUTPUT_HATCH.get()).build(null));

    /**
     * Same self-lookup pattern, split across lines, bound to the FUSION_CORE block.
     */
    public static final Supplier<BlockEntityType<FusionCoreBlockEntity>> FUSION_CORE =
            BLOCK_ENTITIES.register("fusion_core", () ->
                    BlockEntityType.Builder.of(
                            (pos, state) -> new FusionCoreBlockEntity(ModBlockEntities.FUSION_CORE.get(), pos, state),
                            ModBlocks.FUSION_CORE.get()
                    ).build(null));

    /**
     * Uses a two-argument factory like the nodes, so no type is passed in; valid only on the
     * CREATIVE_VESSEL block.
     */
    public static final Supplier<BlockEntityType<CreativeVesselBlockEntity>> CREATIVE_VESSEL =
            BLOCK_ENTITIES.register("creative_vessel", () ->
                    BlockEntityType.Builder.of((pos, state) -> new CreativeVesselBlockEntity(pos, state), ModBlocks.CREATIVE_VESSEL.get()).build(null));

    /**
     * Must be called once with the mod event bus. Without it, none of the suppliers above is ever
     * bound and their get() calls fail.
     */
    public static void register(IEventBus eventBus){
        BLOCK_ENTITIES.register(eventBus);
    }

}
