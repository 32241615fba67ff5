/*
 * Attaches item-handling capabilities to the mod's block entities so code that queries
 * Capabilities.ItemHandler.BLOCK can reach their inventories. register adds a listener to the
 * given bus, and when NeoForge fires RegisterCapabilitiesEvent, registerCapabilities binds each
 * block entity type to a lambda that returns the handler to expose.
 */
package net.talrizo.hexforged_artifices.registry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class ModCapabilities {
    /**
     * Must be given the mod event bus before capability registration runs. If it is not, no
     * provider is bound and queries for these blocks find no handler.
     */
    public static void register(IEventBus eventBus){
        eventBus.addListener(ModCapabilities::registerCapabilities);
    }
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The get() calls run only when the event fires, which is after the block entity types are
        // registered. The side argument is the query's Direction, which NeoForge allows to be
        // null, so each side-aware getter must handle a null side.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEX_FURNACE.get(), ((blockEntity, side) -> blockEntity.getSidedHandler(side)));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEX_PRESS.get(), ((blockEntity, side) -> blockEntity.getSidedHandler(side)));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEX_INFUSER.get(), ((blockEntity, side) -> blockEntity.getSidedHandler(side)));
        // The mechanical press ignores side, and so do the two hatches below. Each of them exposes
        // the same handler on every face.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MECHANICAL_PRESS.get(), ((blockEntity, side) -> blockEntity.getItemHandler()));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ALLOY_FURNACE.get(), (blockEntity, side) -> blockEntity.getAutomationHandler(side));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEX_BURNER.get(), (blockEntity, side) -> blockEntity.getSidedHandler(side));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEXSTEEL_PEDESTAL.get(), (blockEntity, side) -> blockEntity.getHandlerForSide(side));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEXSTEEL_INPUT_HATCH.get(), (blockEntity, side) -> blockEntity.getHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.HEXSTEEL_OUTPUT_HATCH.get(), (blockEntity, side) -> blockEntity.getHandler());
    }
}
