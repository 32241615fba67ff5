// Stand-in for Minecraft 1.21.1's net.minecraft.world.flag.FeatureFlagSet: a bit set of flags.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet(0L);
    private final long mask;

    private FeatureFlagSet(long mask) { this.mask = mask; }
    public static FeatureFlagSet of(FeatureFlag flag, FeatureFlag... more) {
        long m = 1L << flag.bit;
        for (FeatureFlag f : more) m |= 1L << f.bit;
        return new FeatureFlagSet(m);
    }
    static FeatureFlagSet ofMask(long mask) { return new FeatureFlagSet(mask); }

    /**
     * Equality compares only the mask here; the game also compares the flag universe.
     */
    @Override public boolean equals(Object o) { return o instanceof FeatureFlagSet f && f.mask == mask; }
    @Override public int hashCode() { return Long.hashCode(mask); }
}
