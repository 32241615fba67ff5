// Stand-in for TerraBlender's terrablender.api.ModifiedVanillaOverworldBuilder: biome swaps applied to the vanilla layout.
package terrablender.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class ModifiedVanillaOverworldBuilder {
    private final Map<ResourceKey<Biome>, ResourceKey<Biome>> replacements = new LinkedHashMap<>();

    public void replaceBiome(ResourceKey<Biome> original, ResourceKey<Biome> replacement) {
        if (replacements.containsKey(original)) throw new IllegalStateException("Biome " + original + " is already replaced");
        replacements.put(original, replacement);
    }

    /** Stand-in: the swaps asked for, original to replacement. */
    public Map<ResourceKey<Biome>, ResourceKey<Biome>> getReplacements() { return replacements; }
}
