/*
 * Bootstraps the mod. The constructor adds setup and packet listeners to the mod event bus, gives
 * that bus to each registry holder, and registers this instance on the game bus for the
 * server-starting log. Common setup defers the surface rules and the leyroot flammability values
 * to the main thread. Three client-to-server payloads are bound to their codecs and handlers when
 * the payload registration event fires.
 */
package net.talrizo.hexforged_artifices;

import com.mojang.logging.LogUtils;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.talrizo.hexforged_artifices.network.SelectSlotTagPacket;
import net.talrizo.hexforged_artifices.network.ToggleFilterPacket;
import net.talrizo.hexforged_artifices.network.ToggleSlotTagModePacket;
import net.talrizo.hexforged_artifices.registry.ModArmorMaterials;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModCapabilities;
import net.talrizo.hexforged_artifices.registry.ModDataComponents;
import net.talrizo.hexforged_artifices.registry.ModEntities;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.registry.ModMenus;
import net.talrizo.hexforged_artifices.registry.ModRecipeSerializers;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.registry.ModTabs;
import net.talrizo.hexforged_artifices.worldgen.ModTerrablender;
import net.talrizo.hexforged_artifices.worldgen.ModTreeDecoratorTypes;

import org.slf4j.Logger;

@Mod(HexforgedArtifices.MODID)
public class HexforgedArtifices {
    public static final String MODID = "hexforged_artifices";
    private static final Logger LOGGER = LogUtils.getLogger();

    public HexforgedArtifices(IEventBus modEventBus, ModContainer modContainer) {

        // Both listeners go on the mod bus because FMLCommonSetupEvent and
        // RegisterPayloadHandlersEvent are mod-bus lifecycle events that the game bus never
        // delivers.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPackets);

        // commonSetup later calls get() on ModBlocks entries, which only resolves once the
        // registration these calls hook onto has completed.
        ModMenus.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModTabs.register(modEventBus);
        ModRecipeTypes.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModArmorMaterials.register(modEventBus);
        ModEntities.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModCapabilities.register(modEventBus);
        ModTreeDecoratorTypes.register(modEventBus);
        ModTerrablender.register();

        // Registers this instance's @SubscribeEvent methods, here only onServerStarting, on the
        // game bus.
        NeoForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HEXFORGED COMMON SETUP");

        // enqueueWork runs the lambda on the main thread after the parallel setup phase, since
        // FireBlock's flammability maps are not thread-safe.
        event.enqueueWork(() -> {
            ModTerrablender.registerSurfaceRules();
            // Register Leyroot blocks as flammable
            FireBlock fireblock = ((FireBlock) Blocks.FIRE);

            // Logs (low burn chance)
            fireblock.setFlammable(ModBlocks.LEYROOT_LOG.get(), 5, 5);
            // The first number is encouragement, meaning how readily fire spreads onto the block.
            // The second is flammability, meaning how readily the block burns away. The log values
            // of 5 and 5 match vanilla logs.
            fireblock.setFlammable(ModBlocks.STRIPPED_LEYROOT_LOG.get(), 5, 5);

            // Wood (low burn chance)
            fireblock.setFlammable(ModBlocks.LEYROOT_WOOD.get(), 5, 5);
            fireblock.setFlammable(ModBlocks.STRIPPED_LEYROOT_WOOD.get(), 5, 5);

            // Planks and fences (moderate burn chance)
            fireblock.setFlammable(ModBlocks.LEYROOT_PLANKS.get(), 20, 5);
            fireblock.setFlammable(ModBlocks.LEYROOT_STAIRS.get(), 20, 5);
            fireblock.setFlammable(ModBlocks.LEYROOT_SLAB.get(), 20, 5);
            fireblock.setFlammable(ModBlocks.LEYROOT_FENCE.get(), 20, 5);
            fireblock.setFlammable(ModBlocks.LEYROOT_FENCE_GATE.get(), 20, 5);

            // Leaves (very high burn chance to spread fire)
            fireblock.setFlammable(ModBlocks.LEYROOT_LEAVES.get(), 60, 30);
        });
    }

    private void registerPackets(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(HexforgedArtifices.MODID);

        // Each playToServer call registers a payload that the client sends and the server handles,
        // with its TYPE id, the STREAM_CODEC that reads and writes it, and the handler run on
        // receipt.
        registrar.playToServer(
                ToggleFilterPacket.TYPE,
                ToggleFilterPacket.STREAM_CODEC,
                ToggleFilterPacket::handle
        );

        registrar.playToServer(
                ToggleSlotTagModePacket.TYPE,
                ToggleSlotTagModePacket.STREAM_CODEC,
                ToggleSlotTagModePacket::handle
        );

        registrar.playToServer(
                SelectSlotTagPacket.TYPE,
                SelectSlotTagPacket.STREAM_CODEC,
                SelectSlotTagPacket::handle
        );
    }

    /**
     * Loaded only on the physical client, so client-only classes can be referenced here without
     * breaking a dedicated server.
     */
    @EventBusSubscriber(modid = HexforgedArtifices.MODID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HEXFORGED CLIENT SETUP");
        }
    }
    /**
     * Delivered because the constructor registered this instance on NeoForge.EVENT_BUS. It fires
     * on both integrated and dedicated servers.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HEXFORGED SERVER SETUP");
    }
}
