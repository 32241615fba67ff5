/*
 * Holds one constant, the model layer location for the fusion_core layer with variant "main" in
 * the hexforged_artifices namespace.
 */
package net.talrizo.hexforged_artifices.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class FusionCoreModelLayers {
    public static final ModelLayerLocation FUSION_CORE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "fusion_core"), "main");
}
