// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.EntityModelSet: holds layer definitions by location.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
}
