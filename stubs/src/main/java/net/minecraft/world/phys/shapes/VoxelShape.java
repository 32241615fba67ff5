// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.VoxelShape: a block-local shape kept as a list of boxes
// (the game uses voxel grids; a union here is the concatenation of the boxes).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import java.util.List;

public abstract class VoxelShape {
    protected final List<AABB> boxes;

    protected VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
