/*
 * Builds the mesh layer for the fusion core. A root child, crystal_core, has no cubes and only
 * places everything at (8, 8, 8). Under it sit three children: an 8-unit cube, ring1 and ring2.
 * All of them sample one 64x64 texture.
 */
package net.talrizo.hexforged_artifices.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class FusionCoreModel {
    /**
     * Box coordinates are relative to crystal_core, so its offset moves all three children
     * together. The crystal spans -4 to 4 on each axis. ring1 is a square frame of 2-unit bars
     * lying in the plane x≈0 and reaching about -8 to 8 on y and z. ring2 is a square frame in the
     * plane y=0 spanning -7 to 7 on x and z, so the two frames stand at right angles.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.getRoot();

        // Empty root part for transforms only
        PartDefinition coreCrystalParts = parts.addOrReplaceChild("crystal_core", CubeListBuilder.create(), PartPose.offset(8, 8, 8));

        // Crystal
        coreCrystalParts.addOrReplaceChild("crystals", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.ZERO
        );

        // Ring 1 (outermost)
        coreCrystalParts.addOrReplaceChild("ring1", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-1.01F, 5.99F, -8.01F, 2.02F, 2.02F, 16.02F)
                        .texOffs(0, 20).addBox(-1.01F, -8.01F, -8.01F, 2.02F, 2.02F, 16.02F)
                        .texOffs(40, 0).addBox(-1.01F, -6.01F, 5.99F, 2.02F, 12.02F, 2.02F)
                        .texOffs(40, 16).addBox(-1.01F, -6.01F, -8.01F, 2.02F, 12.02F, 2.02F),
                PartPose.ZERO
        );

        // Ring 2 (middle)
        coreCrystalParts.addOrReplaceChild("ring2", CubeListBuilder.create()
                        .texOffs(0, 32).addBox(-5.0F, -1.0F, -7.0F, 10.0F, 2.0F, 2.0F)
                        .texOffs(24, 32).addBox(-5.0F, -1.0F, 5.0F, 10.0F, 2.0F, 2.0F)
                        .texOffs(0, 48).addBox(5.0F, -1.0F, -7.0F, 2.0F, 2.0F, 14.0F)
                        .texOffs(32, 48).addBox(-7.0F, -1.0F, -7.0F, 2.0F, 2.0F, 14.0F),
                PartPose.ZERO
        );


        return LayerDefinition.create(mesh, 64, 64); // 64x64 texture for all parts
    }
}
