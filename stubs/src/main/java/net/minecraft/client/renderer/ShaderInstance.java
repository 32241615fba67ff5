// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.ShaderInstance: a named shader program.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    /** Stand-in constructor: the game loads the program from resources. */
    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
