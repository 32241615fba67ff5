// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.VoxelShape: a block-local shape kept as a list of boxes
// (the game uses voxel grids; a union here is the concatenation of the boxes).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Optional;

public abstract class VoxelShape {
    protected final List<AABB> boxes;

    protected VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB a : boxes) b = b.minmax(a);
        return b;
    }

    public double min(Direction.Axis axis) { return isEmpty() ? Double.POSITIVE_INFINITY : bounds().min(axis); }
    public double max(Direction.Axis axis) { return isEmpty() ? Double.NEGATIVE_INFINITY : bounds().max(axis); }
    public VoxelShape move(double x, double y, double z) { return new ArrayVoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }

    /** The first box face the segment from..to crosses, with the shape placed at pos. */
    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (AABB box : boxes) {
            AABB b = box.move(pos);
            if (b.contains(from)) return new BlockHitResult(from, Direction.getNearest(to.x - from.x, to.y - from.y, to.z - from.z).getOpposite(), pos, true);
            Optional<Vec3> hit = b.clip(from, to);
            if (hit.isEmpty()) continue;
            Vec3 h = hit.get();
            double d = h.distanceToSqr(from);
            if (d < bestDist) {
                bestDist = d;
                best = new BlockHitResult(h, faceAt(b, h), pos, false);
            }
        }
        return best;
    }

    private static Direction faceAt(AABB b, Vec3 h) {
        double[] dist = {Math.abs(h.y - b.minY), Math.abs(h.y - b.maxY), Math.abs(h.z - b.minZ), Math.abs(h.z - b.maxZ), Math.abs(h.x - b.minX), Math.abs(h.x - b.maxX)};
        int best = 0;
        for (int i = 1; i < 6; i++) if (dist[i] < dist[best]) best = i;
        return Direction.from3DDataValue(best);
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
