// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.event.EntityRenderersEvent: renderer registration (mod bus).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    protected EntityRenderersEvent() {}

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public RegisterRenderers() {}

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType,
                                                                      BlockEntityRendererProvider<T> provider) {
            // Only recorded in this map, where a repeated type replaces the earlier provider;
            // NeoForge instead passes it straight to BlockEntityRenderers.register.
            renderers.put(blockEntityType, provider);
        }

        /** Stand-in: the providers given, by block entity type (feed to BlockEntityRenderDispatcher.setRenderers). */
        public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> getRenderers() { return renderers; }
    }
}
