// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.BakedModel: an opaque baked model.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
