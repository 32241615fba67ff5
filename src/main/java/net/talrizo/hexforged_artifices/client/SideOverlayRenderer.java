package net.talrizo.hexforged_artifices.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.side.SideMode;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Marks each configurable face of a machine with its side mode: a translucent square just outside
 * the face, blue for INPUT and orange for OUTPUT. NONE faces and locked faces draw nothing.
 */
public class SideOverlayRenderer implements BlockEntityRenderer<MachineBlockEntity> {
    private static final int INPUT_COLOR = 0x803070FF;
    private static final int OUTPUT_COLOR = 0x80FF8020;
    /**
     * Half the square's edge, in blocks: 5/16 leaves a 3 px border of the face visible.
     */
    private static final float HALF_SIZE = 5.0f / 16.0f;
    /**
     * Pushes the square off the face so it does not z-fight with the block model.
     */
    private static final float FACE_OFFSET = 0.502f;
    private static final int FULL_BRIGHT = 15728880;

    public SideOverlayRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(MachineBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        VertexConsumer consumer = null;
        for (Direction dir : Direction.values()) {
            if (!be.isConfigurableSide(dir)) continue;
            SideMode mode = be.getSideMode(dir);
            int color;
            if (mode == SideMode.INPUT) color = INPUT_COLOR;
            else if (mode == SideMode.OUTPUT) color = OUTPUT_COLOR;
            else continue;

            if (consumer == null) consumer = buffer.getBuffer(RenderType.lightning());
            drawFace(poseStack.last().pose(), consumer, dir, color, packedOverlay);
        }
    }

    /**
     * The corners go counter-clockwise seen from outside the face: with u a tangent and
     * v = normal x u, u x v is the outward normal.
     */
    private static void drawFace(Matrix4f pose, VertexConsumer consumer, Direction dir, int color, int packedOverlay) {
        Vector3f n = new Vector3f(dir.getStepX(), dir.getStepY(), dir.getStepZ());
        Vector3f u = dir.getAxis() == Direction.Axis.Y ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0);
        Vector3f v = new Vector3f(n).cross(u);
        Vector3f center = new Vector3f(0.5f, 0.5f, 0.5f).add(new Vector3f(n).mul(FACE_OFFSET));

        float[][] signs = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        for (float[] s : signs) {
            Vector3f corner = new Vector3f(center)
                    .add(new Vector3f(u).mul(s[0] * HALF_SIZE))
                    .add(new Vector3f(v).mul(s[1] * HALF_SIZE));
            Vector3f p = pose.transformPosition(corner, new Vector3f());
            consumer.addVertex(p.x(), p.y(), p.z(), color, (s[0] + 1) / 2, (s[1] + 1) / 2,
                    packedOverlay, FULL_BRIGHT, n.x(), n.y(), n.z());
        }
    }
}
