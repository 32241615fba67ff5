// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.ArrayVoxelShape: the concrete box-list shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import java.util.List;

public class ArrayVoxelShape extends VoxelShape {
    ArrayVoxelShape(List<AABB> boxes) { super(boxes); }
}
