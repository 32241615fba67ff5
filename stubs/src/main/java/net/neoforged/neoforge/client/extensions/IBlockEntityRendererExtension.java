// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.extensions.IBlockEntityRendererExtension: the render box hook.
package net.neoforged.neoforge.client.extensions;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface IBlockEntityRendererExtension<T extends BlockEntity> {
    /** The box used for frustum culling; by default the block's own cube. */
    default AABB getRenderBoundingBox(T blockEntity) {
        return new AABB(blockEntity.getBlockPos());
    }
}
