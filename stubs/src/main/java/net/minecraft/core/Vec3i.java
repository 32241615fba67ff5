// Stand-in for Minecraft 1.21.1's net.minecraft.core.Vec3i: an integer 3D vector (immutable unless a subclass mutates it).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    /**
     * The coordinates have no setters, so no subclass can change them; Minecraft's Vec3i has
     * protected setters that its mutable block position uses.
     */
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public Vec3i offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(getX() + dx, getY() + dy, getZ() + dz); }
    public Vec3i subtract(Vec3i v) { return offset(-v.getX(), -v.getY(), -v.getZ()); }
    public Vec3i relative(Direction d, int n) { return n == 0 ? this : new Vec3i(getX() + d.getStepX() * n, getY() + d.getStepY() * n, getZ() + d.getStepZ() * n); }
    public Vec3i relative(Direction d) { return relative(d, 1); }
    public Vec3i above() { return relative(Direction.UP); }
    public Vec3i above(int n) { return relative(Direction.UP, n); }
    public Vec3i below() { return relative(Direction.DOWN); }
    public Vec3i below(int n) { return relative(Direction.DOWN, n); }
    public Vec3i north() { return relative(Direction.NORTH); }
    public Vec3i north(int n) { return relative(Direction.NORTH, n); }
    public Vec3i south() { return relative(Direction.SOUTH); }
    public Vec3i south(int n) { return relative(Direction.SOUTH, n); }
    public Vec3i west() { return relative(Direction.WEST); }
    public Vec3i west(int n) { return relative(Direction.WEST, n); }
    public Vec3i east() { return relative(Direction.EAST); }
    public Vec3i east(int n) { return relative(Direction.EAST, n); }

    public int get(Direction.Axis axis) { return axis.choose(getX(), getY(), getZ()); }
    public double distSqr(Vec3i v) { return distToLowCornerSqr(v.getX(), v.getY(), v.getZ()); }
    public double distToLowCornerSqr(double px, double py, double pz) {
        double dx = getX() - px, dy = getY() - py, dz = getZ() - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(Object o) {
        return this == o || (o instanceof Vec3i v && getX() == v.getX() && getY() == v.getY() && getZ() == v.getZ());
    }
    @Override public int hashCode() { return (getY() + getZ() * 31) * 31 + getX(); }
    @Override public int compareTo(Vec3i o) {
        if (getY() != o.getY()) return getY() - o.getY();
        return getZ() == o.getZ() ? getX() - o.getX() : getZ() - o.getZ();
    }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}"; }
}
