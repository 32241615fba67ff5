// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.CollisionContext: who is asking for a shape (only passed along here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY_CONTEXT = new CollisionContext() {};
}
