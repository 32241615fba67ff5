// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.builders.CubeDefinition: one box of a part.
package net.minecraft.client.model.geom.builders;

public record CubeDefinition(int texU, int texV, float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ) {}
