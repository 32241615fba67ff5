// Stand-in for Minecraft 1.21.1's net.minecraft.world.flag.FeatureFlagRegistry.
package net.minecraft.world.flag;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeatureFlagRegistry {
    private final Map<String, FeatureFlag> flags = new LinkedHashMap<>();
    private long all;

    FeatureFlag create(String name) {
        // No 64-flag limit is checked here; the game throws.
        FeatureFlag f = new FeatureFlag(name, flags.size());
        flags.put(name, f);
        all |= 1L << f.bit;
        return f;
    }

    public FeatureFlagSet allFlags() { return FeatureFlagSet.ofMask(all); }
}
