// Stand-in for TerraBlender's terrablender.api.Regions: the registered regions.
package terrablender.api;

import java.util.ArrayList;
import java.util.List;

public final class Regions {
    private static final List<Region> REGIONS = new ArrayList<>();

    private Regions() {}

    /** Adds the region; one of the same type and name registered before (e.g. by an earlier load) is replaced. */
    public static synchronized void register(Region region) {
        REGIONS.removeIf(r -> r.getType() == region.getType() && r.getName().equals(region.getName()));
        REGIONS.add(region);
    }

    /** The regions of one type, in registration order. */
    public static synchronized List<Region> get(RegionType type) {
        return REGIONS.stream().filter(r -> r.getType() == type).toList();
    }
}
