// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.ModelManager: hands out baked models by location.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    /** Stand-in baked model: remembers which location it was baked for. */
    public record StandInModel(ModelResourceLocation location) implements BakedModel {}

    private final Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
    private final Set<ModelResourceLocation> standalone = new LinkedHashSet<>();
    private final BakedModel missing =
            new StandInModel(new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("minecraft", "builtin/missing"), "missing"));

    /** A "standalone" model exists only if registered (ModelEvent.RegisterAdditional), else the missing model; variants always exist. */
    public BakedModel getModel(ModelResourceLocation location) {
        if (ModelResourceLocation.STANDALONE_VARIANT.equals(location.variant()) && !standalone.contains(location)) return missing;
        return baked.computeIfAbsent(location, StandInModel::new);
    }

    /** Stand-in: make a standalone model available (called by ModelEvent.RegisterAdditional). */
    public void registerStandalone(ModelResourceLocation location) { standalone.add(location); }
}
