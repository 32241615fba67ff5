package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.talrizo.hexforged_artifices.block.ItemDuctBlock;
import net.talrizo.hexforged_artifices.blockentity.ItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.util.DuctConnection;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * BlockEntityRenderer for the Item Duct.
 *
 * Draws glowing, spiralling strands along spline paths between the duct's
 * active sides, and renders the items currently travelling through the duct.
 */
public class ItemDuctRenderer implements BlockEntityRenderer<ItemDuctBlockEntity> {

    // ----------------------------------------------------------------- shared
    private static final int COLOR_CORE = FastColor.ARGB32.color(255, 100, 190, 255);
    private static final int COLOR_GLOW = FastColor.ARGB32.color(200, 60, 120, 210);
    private static final int COLOR_BRIGHT = FastColor.ARGB32.color(255, 210, 245, 255);
    /**
     * This packs maximum block and sky light, so the strands stay bright regardless of surrounding
     * light.
     */
    private static final int FULL_LIGHT = 0xF000F0;
    private static final float STRAND_THICK = 0.005f;
    private static final float RING_RADIUS = 0.1f;
    private static final int STRAND_COUNT = 3;
    private static final float FLOW_SPEED = 4.0f;

    public ItemDuctRenderer(BlockEntityRendererProvider.Context ctx) { }

    @Override
    public void render(ItemDuctBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int combinedLight, int combinedOverlay) {

        BlockState state = be.getBlockState();
        BlockPos pos = be.getBlockPos();
        // Modulo one day, so the float keeps the partial tick in an old world.
        float gameTime = Minecraft.getInstance().level.getGameTime() % 24000L + partialTick;
        float timeOffset = gameTime * 0.05f;

        List<Direction> inputs = new ArrayList<>();
        List<Direction> outputs = new ArrayList<>();
        List<Direction> connected = new ArrayList<>();

        for (Direction d : Direction.values()) {
            DuctConnection c = state.getValue(ItemDuctBlock.getPropertyForDirection(d));
            if (c == DuctConnection.INPUT) inputs.add(d);
            else if (c == DuctConnection.OUTPUT) outputs.add(d);
            else if (c == DuctConnection.CONNECTED) connected.add(d);
        }

        // The order inputs, outputs, connected decides which side the active.get(0) fallbacks
        // pick.
        List<Direction> allActive = new ArrayList<>();
        allActive.addAll(inputs);
        allActive.addAll(outputs);
        allActive.addAll(connected);

        if (!allActive.isEmpty()) {
            // ---- build spline paths from the connection topology ----
            List<SplinePath> splines = buildSplines(be, inputs, outputs, connected, allActive);
            VertexConsumer vc = buffer.getBuffer(RenderType.lightning());
            Matrix4f poseMatrix = poseStack.last().pose();

            // per-position phase offset so neighbouring ducts don't animate in lockstep
            float posHash = (pos.getX() * 7 + pos.getY() * 13 + pos.getZ() * 31) * 0.01f;

            for (SplinePath spline : splines) {
                renderSpline(spline, poseMatrix, vc, timeOffset, posHash, combinedOverlay);
            }
        }

        // Items are drawn even when no side is active.
        renderItems(be, partialTick, poseStack, buffer, combinedLight, combinedOverlay);
    }

    // ----------------------------------------------------------------- splines

    /**
     * Converts topology + block state into a list of spline paths.
     */
    private List<SplinePath> buildSplines(ItemDuctBlockEntity be,
                                          List<Direction> inputs, List<Direction> outputs,
                                          List<Direction> connected, List<Direction> allActive) {

        List<SplinePath> splines = new ArrayList<>();

        // ---- 1 connection — straight line from the centre to that face
        if (allActive.size() == 1) {
            // A single active side has no partner to arc to, so it gets a straight line from the
            // centre to that face.
            splines.add(createStraightLine(allActive.get(0)));
            return splines;
        }

        // ---- Has INPUTS and OUTPUTS: draw one arc from each input to every output
        if (!inputs.isEmpty() && !outputs.isEmpty()) {
            for (Direction src : inputs) {
                for (Direction tgt : outputs) {
                    // Every input is paired with every output. Two inputs and two outputs give
                    // four arcs.
                    splines.add(createSpline(src, tgt, 1f));
                }
            }
            return splines;
        }

        // ---- Has OUTPUTS only (+ optional CONNECTED): draw one arc from each
        //      connected/input source toward the first output.
        if (!outputs.isEmpty()) {
            Direction outDir = outputs.get(0);
            // Reached only when inputs is empty, because the branch above returned when both lists
            // were non-empty. So several outputs with no CONNECTED side produce no arcs.
            List<Direction> sources = connected.isEmpty() ? inputs : connected;
            for (Direction src : sources) {
                splines.add(createSpline(src, outDir, 1f));
            }
            return splines;
        }

        // ---- Has INPUTS only (+ optional CONNECTED): draw one arc from the first
        //      input out toward every connected target.
        if (!inputs.isEmpty()) {
            Direction inDir = inputs.get(0);
            // With no CONNECTED sides, two or more bare inputs produce no arcs.
            for (Direction tgt : connected) {
                splines.add(createSpline(inDir, tgt, 1f));
            }
            return splines;
        }

        // ---- Only CONNECTED, exactly 2 sides — orient the arc along the network's flow
        if (allActive.size() == 2) {
            Direction d1 = allActive.get(0);
            Direction d2 = allActive.get(1);
            // Both sides are CONNECTED here, so the explicit INPUT/OUTPUT checks never match and
            // the BFS decides the orientation.
            float flow = resolveFlowDirection(be, d1, d2);
            splines.add(createSpline(d1, d2, flow));
            return splines;
        }

        // ---- 3+ CONNECTED sides — star topology towards the output side -----------
        Direction outputDir = findOutputDirection(be, allActive);
        for (Direction src : allActive) {
            // If the search falls back to active.get(0), that side is the hub and gets no arc of
            // its own.
            if (src == outputDir) continue;
            splines.add(createSpline(src, outputDir, 1f));
        }

        return splines;
    }

    /**
     * Finds the most likely output direction by walking the actual grid of connected
     * item duct blocks outward from the start position.
     *
     * If an OUTPUT connection is found anywhere in the network, the direction leading
     * immediately towards it is returned. Falls back to the first active direction if
     * no OUTPUT block is reached within the search limit.
     */
    private Direction findOutputDirection(ItemDuctBlockEntity be, List<Direction> active) {
        BlockState state = be.getBlockState();

        // Fast path: if this block itself declares an output, use it directly
        for (Direction d : active) {
            if (state.getValue(ItemDuctBlock.getPropertyForDirection(d)) == DuctConnection.OUTPUT) {
                return d;
            }
        }

        Level level = be.getLevel();
        // Without a level there is no grid to walk.
        if (level == null) return active.get(0);

        BlockPos startPos = be.getBlockPos();

        // BFS across all connected item duct blocks.
        // Each queue entry carries the position of a duct block and the *originating*
        // direction from startPos (i.e. which of our active sides led there first).
        Queue<BlockPos> queue = new LinkedList<>();
        Set<BlockPos> visited = new HashSet<>();
        Map<BlockPos, Direction> firstStep = new HashMap<>();

        for (Direction d : active) {
            BlockPos next = startPos.relative(d);
            // The start block is not marked visited, so a neighbour can queue it again. Its own
            // neighbours are already visited, so this adds nothing.
            if (visited.add(next)) {
                queue.add(next);
                firstStep.put(next, d); // lock in which direction we came from
            }
        }

        int limit = 0;
        // The limit counts every polled position, non-duct ones included, so at most 64 positions
        // are examined. BFS order returns the branch of the nearest OUTPUT. Ties go to the earlier
        // side in the active list.
        while (!queue.isEmpty() && limit++ < 64) {
            BlockPos current = queue.poll();
            BlockState cs = level.getBlockState(current);

            // skip anything that isn't an item duct
            if (!(cs.getBlock() instanceof ItemDuctBlock)) continue;

            Direction fs = firstStep.get(current);

            // if this node has an OUTPUT connection, the corridor ends here —
            // return the first-step direction that kicked off this path
            for (Direction d : Direction.values()) {
                // Any OUTPUT side on the reached block ends the search, even one that faces back
                // toward the start.
                if (cs.getValue(ItemDuctBlock.getPropertyForDirection(d)) == DuctConnection.OUTPUT) {
                    return fs;
                }
            }

            // not an output yet — keep walking through CONNECTED neighbours
            for (Direction d : Direction.values()) {
                // Only CONNECTED sides are followed. INPUT sides end a branch.
                DuctConnection c = cs.getValue(ItemDuctBlock.getPropertyForDirection(d));
                if (c == DuctConnection.CONNECTED) {
                    BlockPos next = current.relative(d);
                    if (visited.add(next)) {
                        queue.add(next);
                        firstStep.put(next, fs); // keep the origin direction for this branch
                    }
                }
            }
        }

        // nothing found — fall back to first active direction
        return active.get(0);
    }

    private float resolveFlowDirection(ItemDuctBlockEntity be, Direction d1, Direction d2) {
        BlockState state = be.getBlockState();
        DuctConnection c1 = state.getValue(ItemDuctBlock.getPropertyForDirection(d1));
        DuctConnection c2 = state.getValue(ItemDuctBlock.getPropertyForDirection(d2));
        if (c1 == DuctConnection.INPUT && c2 == DuctConnection.OUTPUT) return 1f;
        if (c1 == DuctConnection.OUTPUT && c2 == DuctConnection.INPUT) return -1f;
        if (c1 == DuctConnection.OUTPUT) return -1f;
        if (c2 == DuctConnection.OUTPUT) return 1f;
        // neither side has an explicit output — fall back to BFS to find the real pipeline exit
        Direction outputDir = findOutputDirection(be, Arrays.asList(d1, d2));
        // Any result other than d2, including the fallback to d1, reverses the arc so it runs from
        // d2 to d1.
        return outputDir == d2 ? 1f : -1f;
    }

    /**
     * Renders all glowing strands for one spline path.
     */
    private void renderSpline(SplinePath spline, Matrix4f poseMatrix, VertexConsumer vc,
                              float timeOffset, float posHash, int combinedOverlay) {

        int[] colors = {COLOR_CORE, COLOR_GLOW, COLOR_BRIGHT};

        for (int strand = 0; strand < STRAND_COUNT; strand++) {

            // Spacing is fixed at 120°, which spreads the strands evenly only while STRAND_COUNT
            // is 3.
            float strandPhase = strand * 2.0943952f; // strands spaced 120° apart
            int color = colors[strand % colors.length];
            // Strand 0 is 0.005 × 1.2 = 0.006 thick, the others 0.00425.
            float thick = STRAND_THICK * (strand == 0 ? 1.2f : 0.85f);

            for (int s = 0; s < spline.numSegments; s++) {

                Vector3f pt1 = spline.points.get(s);
                Vector3f pt2 = spline.points.get(s + 1);
                Vector3f tan1 = spline.tangents.get(s);
                Vector3f tan2 = spline.tangents.get(s + 1);

                // The side and up vectors are rebuilt at every sample from that point's tangent,
                // so the ring turns with the curve.
                Vector3f side1 = perpendicular(tan1);
                Vector3f up1 = new Vector3f(tan1).cross(side1).normalize();
                Vector3f side2 = perpendicular(tan2);
                Vector3f up2 = new Vector3f(tan2).cross(side2).normalize();

                float prog1 = (float)s / spline.numSegments;
                float prog2 = (float)(s + 1) / spline.numSegments;

                // prog × 2π × 2 gives two full twists along the path. The time term moves the
                // twist along it by 0.05 × 4 = 0.2 rad per tick, so one full cycle takes about 31
                // ticks.
                float eval1 = prog1 * (float)(Math.PI * 2) * 2 - timeOffset * FLOW_SPEED + strandPhase + posHash;
                float eval2 = prog2 * (float)(Math.PI * 2) * 2 - timeOffset * FLOW_SPEED + strandPhase + posHash;

                float sy1 = (float)Math.sin(eval1) * RING_RADIUS;
                float sz1 = (float)Math.cos(eval1) * RING_RADIUS;
                float sy2 = (float)Math.sin(eval2) * RING_RADIUS;
                float sz2 = (float)Math.cos(eval2) * RING_RADIUS;

                Vector3f v1 = new Vector3f(pt1).add(new Vector3f(side1).mul(sy1)).add(new Vector3f(up1).mul(sz1));
                Vector3f v2 = new Vector3f(pt2).add(new Vector3f(side2).mul(sy2)).add(new Vector3f(up2).mul(sz2));

                // The ribbon's width is a fixed offset of ±thick on y and z together in model
                // space, not across the tangent, so its visible width changes with the segment's
                // direction.
                Vector3f h1 = poseMatrix.transformPosition(v1.x(), v1.y() - thick, v1.z() - thick, new Vector3f());
                Vector3f h2 = poseMatrix.transformPosition(v2.x(), v2.y() - thick, v2.z() - thick, new Vector3f());
                Vector3f h3 = poseMatrix.transformPosition(v2.x(), v2.y() + thick, v2.z() + thick, new Vector3f());
                Vector3f h4 = poseMatrix.transformPosition(v1.x(), v1.y() + thick, v1.z() + thick, new Vector3f());

                vc.addVertex(h1.x(), h1.y(), h1.z(), color, 0f, 0f, combinedOverlay, FULL_LIGHT, 0f, 1f, 0f);
                vc.addVertex(h2.x(), h2.y(), h2.z(), color, 1f, 0f, combinedOverlay, FULL_LIGHT, 0f, 1f, 0f);
                vc.addVertex(h3.x(), h3.y(), h3.z(), color, 1f, 1f, combinedOverlay, FULL_LIGHT, 0f, 1f, 0f);
                vc.addVertex(h4.x(), h4.y(), h4.z(), color, 0f, 1f, combinedOverlay, FULL_LIGHT, 0f, 1f, 0f);

                // The same four corners in reverse order with the normal flipped make the ribbon
                // visible from both sides.
                vc.addVertex(h4.x(), h4.y(), h4.z(), color, 0f, 1f, combinedOverlay, FULL_LIGHT, 0f, -1f, 0f);
                vc.addVertex(h3.x(), h3.y(), h3.z(), color, 1f, 1f, combinedOverlay, FULL_LIGHT, 0f, -1f, 0f);
                vc.addVertex(h2.x(), h2.y(), h2.z(), color, 1f, 0f, combinedOverlay, FULL_LIGHT, 0f, -1f, 0f);
                vc.addVertex(h1.x(), h1.y(), h1.z(), color, 0f, 0f, combinedOverlay, FULL_LIGHT, 0f, -1f, 0f);
            }
        }
    }

    // ----------------------------------------------------------------- items

    private void renderItems(ItemDuctBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                             MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        if (blockEntity.getTravellingItems().isEmpty()) return;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        for (ItemDuctBlockEntity.TravellingItem item : blockEntity.getTravellingItems()) {
            // The skip comes before pushPose, so every push is matched by a pop.
            if (item.stack.isEmpty()) continue;
            poseStack.pushPose();
            float smoothProgress = item.prevProgress + (item.progress - item.prevProgress) * partialTick;
            // Clamped so interpolation past the ends never draws the item outside the block.
            smoothProgress = Math.max(0, Math.min(smoothProgress, 1));
            Direction fromSide = item.fromSide;
            Direction toSide = item.toSide;
            double entryX = 0.5 + fromSide.getStepX() * 0.5, entryY = 0.5 + fromSide.getStepY() * 0.5, entryZ = 0.5 + fromSide.getStepZ() * 0.5;
            double exitX = 0.5 + toSide.getStepX() * 0.5, exitY = 0.5 + toSide.getStepY() * 0.5, exitZ = 0.5 + toSide.getStepZ() * 0.5;
            double interpX, interpY, interpZ;
            // The first half of progress moves from the entry face to the centre, the second half
            // from the centre to the exit face. A progress of 0.25 gives t = 0.5, halfway from the
            // entry face to the centre.
            if (smoothProgress < 0.5f) {
                float t = smoothProgress * 2.0f;
                interpX = entryX + (0.5 - entryX) * t;
                interpY = entryY + (0.5 - entryY) * t;
                interpZ = entryZ + (0.5 - entryZ) * t;
            } else {
                float t = (smoothProgress - 0.5f) * 2.0f;
                interpX = 0.5 + (exitX - 0.5) * t;
                interpY = 0.5 + (exitY - 0.5) * t;
                interpZ = 0.5 + (exitZ - 0.5) * t;
            }
            poseStack.translate(interpX, interpY, interpZ);
            poseStack.scale(0.35f, 0.35f, 0.35f);
            // 4° per tick is one full turn every 90 ticks, so the game time is taken modulo 90 and
            // the float keeps the partial tick.
            float rotation = (Minecraft.getInstance().level.getGameTime() % 90L + partialTick) * 4.0f;
            poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
            BakedModel model = itemRenderer.getModel(item.stack, blockEntity.getLevel(), null, 0);
            itemRenderer.render(item.stack, ItemDisplayContext.GROUND, false, poseStack, buffer, combinedLight, combinedOverlay, model);
            poseStack.popPose();
        }
    }

    // ----------------------------------------------------------------- helpers

    private static class SplinePath {
        int numSegments;
        List<Vector3f> points;
        List<Vector3f> tangents;
        SplinePath(int n, List<Vector3f> pts, List<Vector3f> tans) {
            numSegments = n; points = pts; tangents = tans;
        }
    }

    /**
     * Quadratic bezier between two block-face directions.
     * Midpoint nudges slightly perpendicular when directions are opposite so the
     * arc does not collapse onto a perfectly straight line.
     */
    private SplinePath createSpline(Direction d1, Direction d2, float flowDir) {
        Vector3f pStart = dirPoint(d1);
        Vector3f pEnd = dirPoint(d2);
        Vector3f pCtrl = new Vector3f(0.5f, 0.5f, 0.5f);
        // For opposite faces, start, control and end are collinear. The 0.04 nudge off the axis
        // bends the curve slightly.
        if (d1.getOpposite() == d2) {
            Vector3f perp = perpendicular(new Vector3f(d1.getStepX(), d1.getStepY(), d1.getStepZ()));
            pCtrl.add(perp.mul(0.04f));
        }
        // 16 segments give 17 points and tangents, so points.get(s + 1) in renderSpline is always
        // in range.
        int numSegments = 16;
        List<Vector3f> points = new ArrayList<>();
        List<Vector3f> tangents = new ArrayList<>();
        for (int s = 0; s <= numSegments; s++) {
            float t = (float) s / numSegments;
            // A negative flow samples from t = 1 down to 0, so the points start at d2. The tangent
            // is negated below so it matches that travel direction.
            if (flowDir < 0) t = 1.0f - t;
            float u = 1.0f - t;
            float tt = t * t;
            float uu = u * u;
            // B(t) = u²·P0 + 2ut·P1 + t²·P2. At t = 0.5 this is 0.25·P0 + 0.5·P1 + 0.25·P2.
            Vector3f pt = new Vector3f()
                    .add(new Vector3f(pStart).mul(uu))
                    .add(new Vector3f(pCtrl).mul(2 * u * t))
                    .add(new Vector3f(pEnd).mul(tt));
            points.add(pt);
            // The derivative is 2u(P1 − P0) + 2t(P2 − P1), normalized to a unit direction.
            Vector3f tan = new Vector3f()
                    .add(new Vector3f(pCtrl).sub(pStart).mul(2 * u))
                    .add(new Vector3f(pEnd).sub(pCtrl).mul(2 * t))
                    .normalize();
            if (flowDir < 0) tan.mul(-1.0f);
            tangents.add(tan);
        }
        return new SplinePath(numSegments, points, tangents);
    }

    /** Straight line from centre to the face of a single dangling side. */
    private SplinePath createStraightLine(Direction dir) {
        // The tangent is constant, so the ring stays circular along the whole line.
        int numSegments = 8;
        Vector3f pStart = new Vector3f(0.5f, 0.5f, 0.5f);
        Vector3f pEnd = dirPoint(dir);
        Vector3f tan = new Vector3f(dir.getStepX(), dir.getStepY(), dir.getStepZ()).normalize();
        List<Vector3f> points = new ArrayList<>();
        List<Vector3f> tangents = new ArrayList<>();
        for (int s = 0; s <= numSegments; s++) {
            float t = (float) s / numSegments;
            points.add(new Vector3f(pStart).lerp(pEnd, t));
            tangents.add(new Vector3f(tan));
        }
        return new SplinePath(numSegments, points, tangents);
    }

    /**
     * This is the centre of the face on side d. For example, UP gives (0.5, 1, 0.5).
     */
    private Vector3f dirPoint(Direction d) {
        return new Vector3f(0.5f + d.getStepX() * 0.5f, 0.5f + d.getStepY() * 0.5f, 0.5f + d.getStepZ() * 0.5f);
    }

    private Vector3f perpendicular(Vector3f v) {
        Vector3f up = new Vector3f(0, 1, 0);
        // When v is within about 25° of the y axis, its cross product with y approaches zero, so
        // the x axis is used instead.
        if (Math.abs(v.dot(up)) > 0.9f) up.set(1, 0, 0);
        return new Vector3f(v).cross(up).normalize();
    }

    @Override
    public boolean shouldRenderOffScreen(@NotNull ItemDuctBlockEntity be) { return true; }

    public int getViewDistance() { return 128; }

    /**
     * Returning true always skips the default distance check.
     */
    @Override
    public boolean shouldRender(@NotNull ItemDuctBlockEntity be, @NotNull Vec3 cam) { return true; }

    @Override
    public AABB getRenderBoundingBox(ItemDuctBlockEntity be) {
        // The box grows by one block on every side, covering 3 × 3 × 3 blocks.
        return new AABB(be.getBlockPos()).inflate(1.0);
    }
}
