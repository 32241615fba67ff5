// Stand-in only (no Minecraft counterpart): a VertexConsumer that keeps every vertex it is given, for runs to read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class RecordingVertexConsumer implements VertexConsumer {
    /** One recorded vertex; color is packed ARGB, overlay and light are packed as in the game. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = 0xFFFFFFFF, overlay, light;

        @Override
        public String toString() {
            return String.format("(%.3f, %.3f, %.3f) #%08X uv(%.2f, %.2f) n(%.2f, %.2f, %.2f)", x, y, z, color, u, v, nx, ny, nz);
        }
    }

    public final List<Vertex> vertices = new ArrayList<>();

    /**
     * Each setter writes into the last vertex added, so addVertex must come first; calling a
     * setter before any vertex throws here instead of starting one.
     */
    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("No vertex started: call addVertex first");
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x; v.y = y; v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        current().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        Vertex c = current();
        c.u = u; c.v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        current().overlay = (u & 0xFFFF) | (v & 0xFFFF) << 16;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current().light = (u & 0xFFFF) | (v & 0xFFFF) << 16;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        Vertex c = current();
        c.nx = x; c.ny = y; c.nz = z;
        return this;
    }
}
