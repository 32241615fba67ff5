/*
 * Client-only event subscriber that hooks the mod's visuals into NeoForge. It pairs block entity
 * types with renderer factories and menu types with screen constructors. It also registers extra
 * standalone models so they are baked even though no block state points at them, and it gives the
 * fusion core's item a custom renderer. Each method answers one registration event on its own, and
 * the event bus decides when each runs.
 */
package net.talrizo.hexforged_artifices.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.talrizo.hexforged_artifices.client.renderer.FusionAltarBlockEntityRenderer;
import net.talrizo.hexforged_artifices.client.renderer.FusionCoreBlockEntityRenderer;
import net.talrizo.hexforged_artifices.client.renderer.FusionCoreItemRenderer;
import net.talrizo.hexforged_artifices.client.renderer.ItemDuctRenderer;
import net.talrizo.hexforged_artifices.client.renderer.ManaConnectionRenderer;
import net.talrizo.hexforged_artifices.client.renderer.MechanicalPressRenderer;
import net.talrizo.hexforged_artifices.client.renderer.PedestalBlockEntityRenderer;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModMenus;
import net.talrizo.hexforged_artifices.screen.AlloyFurnaceScreen;
import net.talrizo.hexforged_artifices.screen.HexBurnerScreen;
import net.talrizo.hexforged_artifices.screen.HexChargerScreen;
import net.talrizo.hexforged_artifices.screen.HexFurnaceScreen;
import net.talrizo.hexforged_artifices.screen.HexInfuserScreen;
import net.talrizo.hexforged_artifices.screen.HexPressScreen;
import net.talrizo.hexforged_artifices.screen.ItemDuctScreen;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, where renderer and screen
 * classes don't exist.
 */
@EventBusSubscriber(modid = "hexforged_artifices", value = Dist.CLIENT)
public class HexforgedArtificesClient {

    /**
     * Each call maps a block entity type to a factory that receives the renderer context. The
     * registered factory builds the renderer, not this method.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Writes a marker line to standard output each time this event fires.
        System.out.println("=== REGISTERING HEXFORGED RENDERERS ===");

        // Ten types share ManaConnectionRenderer: four vessels (bound, empowered, ascended,
        // creative), three relays and three nodes. There is no creative relay or creative node
        // here, so those would get no renderer.
        event.registerBlockEntityRenderer(ModBlockEntities.BOUND_VESSEL.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.EMPOWERED_VESSEL.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.ASCENDED_VESSEL.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.CREATIVE_VESSEL.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.BOUND_RELAY.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.EMPOWERED_RELAY.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.ASCENDED_RELAY.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.BOUND_NODE.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.EMPOWERED_NODE.get(),
                context -> new ManaConnectionRenderer<>(context));

        event.registerBlockEntityRenderer(ModBlockEntities.ASCENDED_NODE.get(),
                context -> new ManaConnectionRenderer<>(context));

        // Four machines share SideOverlayRenderer, which is referenced without an import and so
        // lives in this same package.
        event.registerBlockEntityRenderer(ModBlockEntities.HEX_FURNACE.get(), SideOverlayRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.HEX_INFUSER.get(), SideOverlayRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.HEX_PRESS.get(), SideOverlayRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.HEX_BURNER.get(), SideOverlayRenderer::new);
        // The mechanical press uses its own renderer rather than the side overlay given to the
        // four machines above.
        event.registerBlockEntityRenderer(ModBlockEntities.MECHANICAL_PRESS.get(), MechanicalPressRenderer::new);

        event.registerBlockEntityRenderer(ModBlockEntities.HEXSTEEL_ITEM_DUCT.get(), ItemDuctRenderer::new);

        event.registerBlockEntityRenderer(ModBlockEntities.HEXSTEEL_PEDESTAL.get(),
                PedestalBlockEntityRenderer::new);

        event.registerBlockEntityRenderer(ModBlockEntities.FUSION_ALTAR.get(),
                FusionAltarBlockEntityRenderer::new);

        event.registerBlockEntityRenderer(ModBlockEntities.FUSION_CORE.get(),
                FusionCoreBlockEntityRenderer::new);
    }

    /**
     * When a menu of one of these types opens on the client, the matching constructor builds its
     * screen from the menu, the player inventory and the title. A menu type left out here would
     * have no screen to show.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.HEX_CHARGER.get(),
                (menu, inv, title) -> new HexChargerScreen(menu, inv, title));

        event.register(ModMenus.HEX_FURNACE.get(),
                (menu, inv, title) -> new HexFurnaceScreen(menu, inv, title));

        event.register(ModMenus.HEX_PRESS.get(),
                (menu, inv, title) -> new HexPressScreen(menu, inv, title));

        event.register(ModMenus.ALLOY_FURNACE.get(),
                (menu, inv, title) -> new AlloyFurnaceScreen(menu, inv, title));

        event.register(ModMenus.HEX_INFUSER.get(),
                (menu, inv, title) -> new HexInfuserScreen(menu, inv, title));

        event.register(ModMenus.ITEM_DUCT.get(),
                (menu, inv, title) -> new ItemDuctScreen(menu, inv, title));

        event.register(ModMenus.HEX_BURNER.get(),
                (menu, inv, title) -> new HexBurnerScreen(menu, inv, title));
    }

    /**
     * The "standalone" variant marks each location as a model loaded outside any block state. The
     * model manager can then return it by this same ModelResourceLocation, so any lookup must use
     * an identical path and variant.
     */
    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Mechanical Press
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/mechanical_press_piston"), "standalone"));

        // Fusion Core crystals
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_arcanium"), "standalone"));
        // Three crystal variants (arcanium, infernal, astral) are registered as separate models
        // rather than one shared model.
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_infernal"), "standalone"));
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_astral"), "standalone"));

        // Fusion Core rings
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_ring1"), "standalone"));
        // The two ring models are registered separately, like the crystals.
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_ring2"), "standalone"));
    }

    /**
     * Builds one FusionCoreItemRenderer when the event fires. Every render of the fusion core item
     * then reuses that single instance.
     */
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        BlockEntityWithoutLevelRenderer fusionCoreItemRenderer = new FusionCoreItemRenderer();
        // The anonymous extension overrides only getCustomRenderer and keeps the interface
        // defaults for everything else. It is bound to the item form of the FUSION_CORE block.
        event.registerItem(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Returns the instance captured from the enclosing method instead of creating a
                // renderer on each call.
                return fusionCoreItemRenderer;
            }
        }, ModBlocks.FUSION_CORE.get().asItem());
    }
}
