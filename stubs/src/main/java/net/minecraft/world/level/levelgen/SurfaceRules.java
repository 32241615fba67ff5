// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.SurfaceRules: surface rules kept as a tree of
// records (the stand-in builds no terrain, so nothing evaluates them).
package net.minecraft.world.level.levelgen;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

public class SurfaceRules {
    public static final ConditionSource ON_FLOOR = stoneDepthCheck(0, false, CaveSurface.FLOOR);
    public static final ConditionSource UNDER_FLOOR = stoneDepthCheck(0, true, CaveSurface.FLOOR);
    public static final ConditionSource DEEP_UNDER_FLOOR = stoneDepthCheck(0, true, 6, CaveSurface.FLOOR);
    public static final ConditionSource VERY_DEEP_UNDER_FLOOR = stoneDepthCheck(0, true, 30, CaveSurface.FLOOR);
    public static final ConditionSource ON_CEILING = stoneDepthCheck(0, false, CaveSurface.CEILING);
    public static final ConditionSource UNDER_CEILING = stoneDepthCheck(0, true, CaveSurface.CEILING);

    /**
     * Both interfaces declare nothing here. In the game, each one is a function from a surface
     * context to a condition or rule, and it also supplies a codec. So none of the sources below
     * can be evaluated or serialized.
     */
    public interface RuleSource {}
    public interface ConditionSource {}

    public record StateRule(BlockState state) implements RuleSource {}
    public record TestRuleSource(ConditionSource ifTrue, RuleSource thenRun) implements RuleSource {}
    public record SequenceRuleSource(List<RuleSource> sequence) implements RuleSource {}
    public record BiomeConditionSource(List<ResourceKey<Biome>> biomes) implements ConditionSource {}
    public record StoneDepthCheck(int offset, boolean addSurfaceDepth, int secondaryDepthRange, CaveSurface surfaceType) implements ConditionSource {}

    public static ConditionSource stoneDepthCheck(int offset, boolean addSurfaceDepth, CaveSurface surface) {
        return new StoneDepthCheck(offset, addSurfaceDepth, 0, surface);
    }

    public static ConditionSource stoneDepthCheck(int offset, boolean addSurfaceDepth, int secondaryDepthRange, CaveSurface surface) {
        return new StoneDepthCheck(offset, addSurfaceDepth, secondaryDepthRange, surface);
    }

    @SafeVarargs
    public static ConditionSource isBiome(ResourceKey<Biome>... biomes) { return new BiomeConditionSource(List.of(biomes)); }

    public static RuleSource state(BlockState state) { return new StateRule(state); }

    public static RuleSource ifTrue(ConditionSource condition, RuleSource then) { return new TestRuleSource(condition, then); }

    public static RuleSource sequence(RuleSource... rules) {
        if (rules.length == 0) throw new IllegalArgumentException("Need at least 1 rule for a sequence");
        return new SequenceRuleSource(List.of(rules));
    }
}
