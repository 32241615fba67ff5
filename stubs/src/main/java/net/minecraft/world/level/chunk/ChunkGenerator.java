// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.ChunkGenerator: a type name only (no terrain is generated).
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
