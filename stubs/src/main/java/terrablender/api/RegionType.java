// Stand-in for TerraBlender's terrablender.api.RegionType: which dimension a region belongs to.
package terrablender.api;

public enum RegionType {
    OVERWORLD, NETHER
}
