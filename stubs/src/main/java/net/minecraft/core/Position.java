// Stand-in for Minecraft 1.21.1's net.minecraft.core.Position: a point with double coordinates.
package net.minecraft.core;

public interface Position {
}
