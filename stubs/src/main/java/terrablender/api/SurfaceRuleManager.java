// Stand-in for TerraBlender's terrablender.api.SurfaceRuleManager: mods' surface rules per dimension category.
package terrablender.api;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.levelgen.SurfaceRules;

public final class SurfaceRuleManager {
    private static final Map<RuleCategory, Map<String, SurfaceRules.RuleSource>> RULES = new EnumMap<>(RuleCategory.class);

    private SurfaceRuleManager() {}

    public enum RuleCategory {
        OVERWORLD, NETHER
    }

    /** Sets the mod's surface rules for the category (a second call for the same mod replaces the first). */
    public static synchronized void addSurfaceRules(RuleCategory category, String modId, SurfaceRules.RuleSource rules) {
        RULES.computeIfAbsent(category, c -> new LinkedHashMap<>()).put(modId, rules);
    }

    /** Stand-in: the rules given for a category, by mod id. */
    public static synchronized Map<String, SurfaceRules.RuleSource> getRules(RuleCategory category) {
        return Map.copyOf(RULES.getOrDefault(category, Map.of()));
    }
}
