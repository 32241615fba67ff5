// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.MultiBufferSource: one vertex buffer per render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.RecordingVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Stand-in: a buffer source whose buffers record every vertex, kept per render type for runs to read. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, RecordingVertexConsumer> buffers = new LinkedHashMap<>();

        public BufferSource() {}

        @Override
        public RecordingVertexConsumer getBuffer(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, t -> new RecordingVertexConsumer());
        }
    }
}
