// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.Vec2: an immutable float 2D vector.
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);
    public final float x;
    public final float y;

    public Vec2(float x, float y) { this.x = x; this.y = y; }

    public boolean equals(Vec2 o) { return x == o.x && y == o.y; }
    @Override public boolean equals(Object o) { return o instanceof Vec2 v && equals(v); }
    @Override public int hashCode() { return 31 * Float.hashCode(x) + Float.hashCode(y); }
    @Override public String toString() { return "(" + x + ", " + y + ")"; }
}
