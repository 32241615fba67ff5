// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderer (with NeoForge's
// extension): render is the only abstract method.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.IBlockEntityRendererExtension;

public interface BlockEntityRenderer<T extends BlockEntity> extends IBlockEntityRendererExtension<T> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                int packedOverlay);

    default boolean shouldRenderOffScreen(T blockEntity) { return false; }

    default int getViewDistance() { return 64; }

    /** Within view distance of the camera, measured from the block's centre. */
    default boolean shouldRender(T blockEntity, Vec3 cameraPos) {
        double dx = blockEntity.getBlockPos().getX() + 0.5 - cameraPos.x;
        double dy = blockEntity.getBlockPos().getY() + 0.5 - cameraPos.y;
        double dz = blockEntity.getBlockPos().getZ() + 0.5 - cameraPos.z;
        double d = getViewDistance();
        return dx * dx + dy * dy + dz * dz < d * d;
    }
}
