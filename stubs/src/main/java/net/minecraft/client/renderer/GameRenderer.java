// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.GameRenderer: the core shaders' accessors.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");

    /**
     * Always the fixed instance; the game's accessor gives the shader loaded on reload.
     */
    public static ShaderInstance getPositionTexShader() { return POSITION_TEX; }
}
