/*
 * Draws an animated energy beam from a mana network node to each connected block, as two crossed
 * glowing strips wrapped by three spiralling strands. For each connection, render computes a flow
 * state from the two endpoints' mana, finds exit points from their FACING properties, and rotates
 * the pose so the beam runs along local +X. It then emits quads segment by segment. The mana
 * comparison sets the wave direction, or freezes it, and removes the strands when both ends are
 * empty. Tier ordinals or the supplying side pick the colours. Culling is relaxed and the bounding
 * box grows to cover every connected block, so long beams stay visible.
 */
package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.talrizo.hexforged_artifices.blockentity.AnimaNetworkBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.network.IManaNetworkNode;
import net.talrizo.hexforged_artifices.network.INetworkTierProvider;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ManaConnectionRenderer<T extends BlockEntity & IManaNetworkNode> implements BlockEntityRenderer<T> {

    public ManaConnectionRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockPos startPos = blockEntity.getBlockPos();

        for (BlockPos targetPos : blockEntity.getConnections()) {
            // Draws only from the endpoint whose position hash is smaller or equal, so a pair in
            // which each node lists the other is drawn once rather than twice.
            if (startPos.hashCode() > targetPos.hashCode()) continue;

            // Null when the level is missing or nothing is stored at the target position; the
            // checks below then fall back to defaults.
            BlockEntity targetEntity = blockEntity.getLevel() != null ? blockEntity.getLevel().getBlockEntity(targetPos) : null;

            // --- LOGIC 1: FLOW ROUTING & EMPTY CHECK ---
            boolean isBothFullOrEqual = false;
            boolean invertVisualDirection = false;
            boolean isSystemCompletelyEmpty = false;

            // Flow flags are computed only when both ends are machines; otherwise all three stay
            // false and the beam flows in the default direction.
            if (blockEntity instanceof MachineBlockEntity mStart && targetEntity instanceof MachineBlockEntity mTarget) {
                long startMana = mStart.getMana();
                long targetMana = mTarget.getMana();

                // Worked cases: 0 and 0 is empty; 500 and 500 is balanced; 100 and 300 inverts the
                // flow; 300 and 100 keeps the default direction.
                if (startMana == 0 && targetMana == 0) {
                    isSystemCompletelyEmpty = true;
                } else if ((mStart.isFull() && mTarget.isFull()) || startMana == targetMana) {
                    isBothFullOrEqual = true;
                } else if (startMana < targetMana) {
                    invertVisualDirection = true;
                }
            }

            // The lightning render type is untextured, so the UV values passed below carry no
            // image.
            VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.lightning());
            poseStack.pushPose();
            // The pose starts at this block's corner; moving to its centre makes the offsets below
            // relative to the block centre.
            poseStack.translate(0.5f, 0.5f, 0.5f);

            // --- LOGIC 2: FACING OFFSETS ---
            float startOffsetX = 0, startOffsetY = 0, startOffsetZ = 0;
            // Anima network blocks emit from their centre, while facing blocks emit from the face
            // opposite their FACING, 0.45 out: FACING north gives +0.45 on Z.
            if (!(blockEntity instanceof AnimaNetworkBlockEntity)) {
                BlockState startState = blockEntity.getBlockState();
                if (startState.hasProperty(BlockStateProperties.FACING)) {
                    Direction startExit = startState.getValue(BlockStateProperties.FACING).getOpposite();
                    float distOffset = 0.45f;
                    startOffsetX = startExit.getStepX() * distOffset;
                    startOffsetY = startExit.getStepY() * distOffset;
                    startOffsetZ = startExit.getStepZ() * distOffset;
                }
            }

            float targetOffsetX = 0, targetOffsetY = 0, targetOffsetZ = 0;
            if (targetEntity != null && !(targetEntity instanceof AnimaNetworkBlockEntity)) {
                BlockState targetState = targetEntity.getBlockState();
                if (targetState.hasProperty(BlockStateProperties.FACING)) {
                    Direction targetExit = targetState.getValue(BlockStateProperties.FACING).getOpposite();
                    float distOffset = 0.45f;
                    targetOffsetX = targetExit.getStepX() * distOffset;
                    targetOffsetY = targetExit.getStepY() * distOffset;
                    targetOffsetZ = targetExit.getStepZ() * distOffset;
                }
            }

            // Both endpoints are measured from their block centres, so the shared 0.5 cancels and
            // only the exit offsets shift the vector.
            double dx = (targetPos.getX() + targetOffsetX) - (startPos.getX() + startOffsetX);
            double dy = (targetPos.getY() + targetOffsetY) - (startPos.getY() + startOffsetY);
            double dz = (targetPos.getZ() + targetOffsetZ) - (startPos.getZ() + startOffsetZ);

            // Moves the origin to the start exit point, so local x = 0 is where the beam leaves
            // this block.
            poseStack.translate(startOffsetX, startOffsetY, startOffsetZ);

            float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            // A near-zero vector cannot be normalised; the pose is popped before skipping so
            // pushes and pops stay paired.
            if (length <= 0.01f) {
                poseStack.popPose();
                continue;
            }

            Vector3f direction = new Vector3f((float) dx, (float) dy, (float) dz).normalize();
            Vector3f localX = new Vector3f(1.0f, 0.0f, 0.0f);
            // Turns local +X onto the beam, so all geometry below is built along x from 0 to
            // length, with y and z as the cross-section.
            Quaternionf rotation = new Quaternionf().rotationTo(localX, direction);
            poseStack.mulPose(rotation);

            // Modulo one day, so the float keeps the partial tick in an old world.
            float gameTime = Minecraft.getInstance().level.getGameTime() % 24000L + partialTick;
            // Unique seed for this specific connection to keep patterns distinct
            int connectionUniqueSeed = startPos.hashCode() ^ targetPos.hashCode();
            // The seed term abs(seed % 100) * 0.0628 lies between 0 and about 6.22 radians, close
            // to one full wave cycle, so neighbouring beams start out of phase.
            float timeOffset = gameTime * 0.06f + (Math.abs(connectionUniqueSeed % 100) * 0.0628f);

            int color = INetworkTierProvider.getBeamColorOrFallback(blockEntity);
            int hextechSparkColor = INetworkTierProvider.getSparkColorOrFallback(blockEntity);

            // With both ends tiered, the higher tier ordinal supplies both colours; on a tie the
            // start node's colours are used.
            if (blockEntity instanceof INetworkTierProvider startTier && targetEntity instanceof INetworkTierProvider targetTier) {
                if (targetTier.getTierOrdinal() > startTier.getTierOrdinal()) {
                    color = targetTier.getBeamColor();
                    hextechSparkColor = targetTier.getSparkColor();
                } else {
                    color = startTier.getBeamColor();
                    hextechSparkColor = startTier.getSparkColor();
                }
            } else {
                // Without tiers on both ends, the side the flow comes from supplies the colours:
                // the target when it holds more mana, else this node.
                BlockEntity energyProvider = invertVisualDirection ? targetEntity : blockEntity;
                color = INetworkTierProvider.getBeamColorOrFallback(energyProvider);
                hextechSparkColor = INetworkTierProvider.getSparkColorOrFallback(energyProvider);
            }

            // Packed maximum block and sky light, so the beam glows the same in darkness and
            // ignores packedLight.
            int fullLight = 15728880;
            // Captured after the rotation, so transformPosition maps local beam coordinates
            // straight into the buffer's space.
            Matrix4f poseMatrix = poseStack.last().pose();

            // Segment count scales with beam length for smooth waves
            int numSegments = Math.max(16, (int) (length * 10));
            float segmentLength = length / numSegments;

            // --- CHAOTIC INTERFERENCE MOTION ---
            // Speed variants based on system state
            float baseFlow = invertVisualDirection ? 3.0f : -3.0f;
            // The sign sets the travel direction of waves and strands; zero freezes them along the
            // beam when the ends are balanced or empty.
            float flowSpeed = (isBothFullOrEqual || isSystemCompletelyEmpty) ? 0.0f : baseFlow;

            for (int s = 0; s < numSegments; s++) {
                float xStart = s * segmentLength;
                float xEnd = (s + 1) * segmentLength;

                // Shift the sample position along the beam over time to make the waves flow
                float evalStart = xStart - (timeOffset * flowSpeed * 0.33f);
                float evalEnd = xEnd - (timeOffset * flowSpeed * 0.33f);

                // Complex harmonic interference: Ripple inside a Ripple
                float nStart = isSystemCompletelyEmpty ? 0 : (float)(Math.sin(evalStart * 2.5f) * Math.cos(evalStart * 1.2f + timeOffset * 0.5f));
                float nEnd = isSystemCompletelyEmpty ? 0 : (float)(Math.sin(evalEnd * 2.5f) * Math.cos(evalEnd * 1.2f + timeOffset * 0.5f));

                // Slight micro-noise in core thickness
                float thicknessStart = isSystemCompletelyEmpty ? 0.03f : 0.03f + (nStart * 0.008f);
                float thicknessEnd = isSystemCompletelyEmpty ? 0.03f : 0.03f + (nEnd * 0.008f);

                if (isBothFullOrEqual && !isSystemCompletelyEmpty) {
                    // Breathing when both are full or balanced
                    float breathe = (float)Math.sin(timeOffset * 1.5f) * 0.005f;
                    thicknessStart += breathe;
                    thicknessEnd += breathe;
                }

                // Dual-plane core
                Vector3f h1 = poseMatrix.transformPosition(xStart, -thicknessStart, -thicknessStart, new Vector3f());
                Vector3f h2 = poseMatrix.transformPosition(xEnd, -thicknessEnd, -thicknessEnd, new Vector3f());
                Vector3f h3 = poseMatrix.transformPosition(xEnd, thicknessEnd, thicknessEnd, new Vector3f());
                Vector3f h4 = poseMatrix.transformPosition(xStart, thicknessStart, thicknessStart, new Vector3f());

                // The first four vertices face one way; the next four repeat them in reverse order
                // with a flipped normal, so the strip shows from both sides under back-face
                // culling.
                vertexConsumer.addVertex(h1.x(), h1.y(), h1.z(), color, 0, 0, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h2.x(), h2.y(), h2.z(), color, 1, 0, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h3.x(), h3.y(), h3.z(), color, 1, 1, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h4.x(), h4.y(), h4.z(), color, 0, 1, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h4.x(), h4.y(), h4.z(), color, 0, 1, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h3.x(), h3.y(), h3.z(), color, 1, 1, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h2.x(), h2.y(), h2.z(), color, 1, 0, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h1.x(), h1.y(), h1.z(), color, 0, 0, packedOverlay, fullLight, 0, -1, 0);

                // Vertical core
                Vector3f v1 = poseMatrix.transformPosition(xStart, thicknessStart, -thicknessStart, new Vector3f());
                Vector3f v2 = poseMatrix.transformPosition(xEnd, thicknessEnd, -thicknessEnd, new Vector3f());
                Vector3f v3 = poseMatrix.transformPosition(xEnd, -thicknessEnd, thicknessEnd, new Vector3f());
                Vector3f v4 = poseMatrix.transformPosition(xStart, -thicknessStart, thicknessStart, new Vector3f());

                vertexConsumer.addVertex(v1.x(), v1.y(), v1.z(), color, 0, 0, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v2.x(), v2.y(), v2.z(), color, 1, 0, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v3.x(), v3.y(), v3.z(), color, 1, 1, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v4.x(), v4.y(), v4.z(), color, 0, 1, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v4.x(), v4.y(), v4.z(), color, 0, 1, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v3.x(), v3.y(), v3.z(), color, 1, 1, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v2.x(), v2.y(), v2.z(), color, 1, 0, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v1.x(), v1.y(), v1.z(), color, 0, 0, packedOverlay, fullLight, -1, 0, 0);
            }

            // --- INTERFERING HELICAL ENERGY ---
            if (!isSystemCompletelyEmpty) {
                int strandCount = 3;
                float strandThick = 0.006f;
                for (int i = 0; i < strandCount; i++) {
                    // Spreads the three strands 120 degrees apart around the beam.
                    float strandPhaseShift = i * (Mth.TWO_PI / strandCount);
                    for (int s = 0; s < numSegments; s++) {
                        float xStart = s * segmentLength;
                        float xEnd = (s + 1) * segmentLength;

                        // flowSpeed already carries the direction's sign, so the strands turn the
                        // other way when the flow is inverted.
                        float helixSpeed = 4.0f;
                        // The helix turns 5 radians per block of beam. Because flowSpeed is
                        // signed, the whole spiral slides along the beam in the flow direction.
                        float evalStart = (xStart * 5.0f) + (timeOffset * flowSpeed * helixSpeed) + strandPhaseShift;
                        float evalEnd = (xEnd * 5.0f) + (timeOffset * flowSpeed * helixSpeed) + strandPhaseShift;

                        // When balanced, flowSpeed is 0, so this fixed rate of 2 keeps the strands
                        // twisting in place instead of standing still.
                        if (isBothFullOrEqual) {
                            evalStart = (xStart * 5.0f) + (timeOffset * 2.0f) + strandPhaseShift;
                            evalEnd = (xEnd * 5.0f) + (timeOffset * 2.0f) + strandPhaseShift;
                        }

                        // Micro-jitter for sparks
                        float microJitterStart = (float)Math.sin(xStart * 30.0f + gameTime * 0.8f) * 0.004f;
                        float microJitterEnd = (float)Math.sin(xEnd * 30.0f + gameTime * 0.8f) * 0.004f;

                        // Places the strand on a circle of radius 0.045 around the beam axis, just
                        // outside the 0.03 core.
                        float startY = (float) Math.sin(evalStart) * 0.045f + microJitterStart;
                        float startZ = (float) Math.cos(evalStart) * 0.045f + microJitterStart;
                        float endY = (float) Math.sin(evalEnd) * 0.045f + microJitterEnd;
                        float endZ = (float) Math.cos(evalEnd) * 0.045f + microJitterEnd;

                        // Each strand segment is a thin ribbon along the (1, 1) cross-section
                        // diagonal, 0.006 out on each side of the helix point, drawn two-sided
                        // like the core.
                        Vector3f s1 = poseMatrix.transformPosition(xStart, startY - strandThick, startZ - strandThick, new Vector3f());
                        Vector3f s2 = poseMatrix.transformPosition(xEnd, endY - strandThick, endZ - strandThick, new Vector3f());
                        Vector3f s3 = poseMatrix.transformPosition(xEnd, endY + strandThick, endZ + strandThick, new Vector3f());
                        Vector3f s4 = poseMatrix.transformPosition(xStart, startY + strandThick, startZ + strandThick, new Vector3f());

                        vertexConsumer.addVertex(s1.x(), s1.y(), s1.z(), hextechSparkColor, 0, 0, packedOverlay, fullLight, 0, 1, 0);
                        vertexConsumer.addVertex(s2.x(), s2.y(), s2.z(), hextechSparkColor, 1, 0, packedOverlay, fullLight, 0, 1, 0);
                        vertexConsumer.addVertex(s3.x(), s3.y(), s3.z(), hextechSparkColor, 1, 1, packedOverlay, fullLight, 0, 1, 0);
                        vertexConsumer.addVertex(s4.x(), s4.y(), s4.z(), hextechSparkColor, 0, 1, packedOverlay, fullLight, 0, 1, 0);
                        vertexConsumer.addVertex(s4.x(), s4.y(), s4.z(), hextechSparkColor, 0, 1, packedOverlay, fullLight, 0, -1, 0);
                        vertexConsumer.addVertex(s3.x(), s3.y(), s3.z(), hextechSparkColor, 1, 1, packedOverlay, fullLight, 0, -1, 0);
                        vertexConsumer.addVertex(s2.x(), s2.y(), s2.z(), hextechSparkColor, 1, 0, packedOverlay, fullLight, 0, -1, 0);
                        vertexConsumer.addVertex(s1.x(), s1.y(), s1.z(), hextechSparkColor, 0, 0, packedOverlay, fullLight, 0, -1, 0);
                    }
                }
            }
            // Matches the push made for this connection, so the next beam starts again from the
            // block corner.
            poseStack.popPose();
        }
    }

    @Override public boolean shouldRenderOffScreen(@NotNull T blockEntity) { return true; }
    @Override public int getViewDistance() { return 128; }
    /**
     * Returning true for any camera position means beams are drawn even when this node is far away
     * or off screen.
     */
    @Override public boolean shouldRender(@NotNull T blockEntity, @NotNull Vec3 cameraPos) { return true; }

    @Override
    public AABB getRenderBoundingBox(T blockEntity) {
        AABB box = new AABB(blockEntity.getBlockPos());
        if (blockEntity.getConnections() != null && !blockEntity.getConnections().isEmpty()) {
            for (BlockPos connPos : blockEntity.getConnections()) {
                box = box.minmax(new AABB(connPos));
            }
        }
        return box.inflate(2.0);
    }
}
