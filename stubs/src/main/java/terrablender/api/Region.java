// Stand-in for TerraBlender's terrablender.api.Region: a named, weighted biome region.
package terrablender.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

public abstract class Region {
    private final ResourceLocation name;
    private final RegionType type;
    private final int weight;
    private final Map<ResourceKey<Biome>, ResourceKey<Biome>> biomeReplacements = new LinkedHashMap<>();

    public Region(ResourceLocation name, RegionType type, int weight) {
        this.name = name;
        this.type = type;
        this.weight = weight;
    }

    public ResourceLocation getName() { return name; }

    public RegionType getType() { return type; }

    public int getWeight() { return weight; }

    /** Called by TerraBlender when it builds the biome layout; subclasses add their biome points. */
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {}

    /** Stand-in: the vanilla parameter points are not modelled, so nothing reaches the mapper; the swaps are kept (getBiomeReplacements). */
    protected void addModifiedVanillaOverworldBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper,
                                                     Consumer<ModifiedVanillaOverworldBuilder> onModify) {
        ModifiedVanillaOverworldBuilder builder = new ModifiedVanillaOverworldBuilder();
        onModify.accept(builder);
        biomeReplacements.putAll(builder.getReplacements());
    }

    /** Stand-in: run addBiomes as TerraBlender would and return the points it gave. */
    public List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> collectBiomes(Registry<Biome> registry) {
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> points = new ArrayList<>();
        addBiomes(registry, points::add);
        return points;
    }

    /** Stand-in: the vanilla biome swaps this region asked for, original to replacement. */
    public Map<ResourceKey<Biome>, ResourceKey<Biome>> getBiomeReplacements() { return biomeReplacements; }

    @Override
    public String toString() { return "Region[" + name + ", " + type + ", weight " + weight + "]"; }
}
