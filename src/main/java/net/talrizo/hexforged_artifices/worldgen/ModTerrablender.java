package net.talrizo.hexforged_artifices.worldgen;

import java.util.function.Consumer;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.talrizo.hexforged_artifices.HexforgedArtifices;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

/**
 * Puts the ley biome into the overworld through TerraBlender. The biome itself is the data file
 * data/hexforged_artifices/worldgen/biome/ley_biome.json.
 */
public class ModTerrablender {
    public static final ResourceKey<Biome> LEY_BIOME = ResourceKey.create(
            Registries.BIOME, ResourceLocation.fromNamespaceAndPath(HexforgedArtifices.MODID, "ley_biome"));

    /**
     * Weight of the mod's region against TerraBlender's other overworld regions.
     */
    private static final int REGION_WEIGHT = 2;

    /**
     * Called from the mod constructor. The region is a copy of the vanilla overworld layout with
     * forests swapped for the ley biome.
     */
    public static void register() {
        Regions.register(new LeyRegion(
                ResourceLocation.fromNamespaceAndPath(HexforgedArtifices.MODID, "overworld"), REGION_WEIGHT));
    }

    /**
     * Called from common setup (enqueued work). Ley grass on top, ley dirt below, only inside the
     * ley biome; everywhere else the vanilla rules apply.
     */
    public static void registerSurfaceRules() {
        SurfaceRuleManager.addSurfaceRules(SurfaceRuleManager.RuleCategory.OVERWORLD, HexforgedArtifices.MODID, makeRules());
    }

    private static SurfaceRules.RuleSource makeRules() {
        SurfaceRules.RuleSource grass = SurfaceRules.state(ModBlocks.LEY_GRASS_BLOCK.get().defaultBlockState());
        SurfaceRules.RuleSource dirt = SurfaceRules.state(ModBlocks.LEY_DIRT.get().defaultBlockState());
        return SurfaceRules.ifTrue(SurfaceRules.isBiome(LEY_BIOME), SurfaceRules.sequence(
                SurfaceRules.ifTrue(SurfaceRules.ON_FLOOR, grass),
                SurfaceRules.ifTrue(SurfaceRules.UNDER_FLOOR, dirt)));
    }

    private static class LeyRegion extends Region {
        LeyRegion(ResourceLocation name, int weight) {
            super(name, RegionType.OVERWORLD, weight);
        }

        @Override
        public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
            addModifiedVanillaOverworldBiomes(mapper, builder -> builder.replaceBiome(Biomes.FOREST, LEY_BIOME));
        }
    }
}
