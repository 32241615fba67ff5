// Stand-in for Minecraft 1.21.1's net.minecraft.world.Clearable.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
