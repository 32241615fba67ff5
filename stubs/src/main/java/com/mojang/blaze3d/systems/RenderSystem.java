// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.systems.RenderSystem: records the shader state it is given.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static Supplier<ShaderInstance> shader;
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static boolean depthTest = true;

    private RenderSystem() {}

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red; shaderColor[1] = green; shaderColor[2] = blue; shaderColor[3] = alpha;
    }

    /**
     * Only records the location, unlike Minecraft, which looks the texture up and stores its id.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures.put(unit, texture); }
}
