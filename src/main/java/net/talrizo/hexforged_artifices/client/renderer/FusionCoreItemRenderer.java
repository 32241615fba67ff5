/*
 * Renders the fusion core as an item by drawing three baked models, a crystal and two rings. Each
 * one turns about the block centre by its own mix of axis rotations driven by game time. The
 * models are looked up in the model manager on every call and drawn into the cutout buffer.
 */
package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FusionCoreItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * These keys are passed to getModel on every render. A model not loaded under them comes back
     * as the manager's missing model.
     */
    private static final ModelResourceLocation CRYSTAL_LOC = new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_arcanium"), "standalone");
    private static final ModelResourceLocation RING1_LOC = new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_ring1"), "standalone");
    private static final ModelResourceLocation RING2_LOC = new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_ring2"), "standalone");

    /**
     * The dispatcher and entity model set are read from the client singleton, so construction
     * needs the client already set up.
     */
    public FusionCoreItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Minecraft mc = Minecraft.getInstance();
        // With no level, wall-clock milliseconds divided by 50 give ticks at 20 per second. There
        // is no partial tick here, so the spin advances in whole-tick steps. Every spin below makes
        // whole turns in one day, so the time is taken modulo a day and the float keeps each step.
        long gameTime = mc.level != null ? mc.level.getGameTime() : System.currentTimeMillis() / 50;
        float time = gameTime % 24000L;

        // Rotation speeds
        float spinCore = time * 3.0f;
        float spin1    = time * 3.0f;
        float spin2    = time * 3.9f;

        ItemRenderer itemRenderer = mc.getItemRenderer();
        BakedModel crystalModel = mc.getModelManager().getModel(CRYSTAL_LOC);
        BakedModel ring1Model   = mc.getModelManager().getModel(RING1_LOC);
        BakedModel ring2Model   = mc.getModelManager().getModel(RING2_LOC);

        // The outer push undoes the centring at the end. Each part pushes and pops its own pose,
        // so one part's rotations never carry into the next.
        poseStack.pushPose();
        poseStack.translate(0.5, 0.5, 0.5); // center the core

        // Crystal
        poseStack.pushPose();
        // The rotations apply about X, then Y, then Z, at factors 1, 0.8 and 0.6. At time 100 that
        // is 300, 240 and 180 degrees.
        poseStack.mulPose(Axis.XP.rotationDegrees(spinCore));
        poseStack.mulPose(Axis.YP.rotationDegrees(spinCore * 0.8f));
        poseStack.mulPose(Axis.ZP.rotationDegrees(spinCore * 0.6f));
        // The model is moved before the stacked rotations act on it, so the crystal tumbles about
        // its middle and not about a corner.
        poseStack.translate(-0.5, -0.5, -0.5); // center 16x16x16 model around origin
        itemRenderer.renderModelLists(crystalModel, stack, packedLight, packedOverlay, poseStack,
                buffer.getBuffer(RenderType.cutout()));
        poseStack.popPose();

        // Ring 1 (equatorial)
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(spin1));
        // Because the tilt also grows with time, ring1's plane is not fixed. It starts at 35
        // degrees and changes at 0.7 times the ring's spin.
        poseStack.mulPose(Axis.XP.rotationDegrees(spin1 * 0.7f + 35)); // tilted plane
        poseStack.translate(-0.5, -0.5, -0.5);
        itemRenderer.renderModelLists(ring1Model, stack, packedLight, packedOverlay, poseStack,
                buffer.getBuffer(RenderType.cutout()));
        poseStack.popPose();

        // Ring 2 (counter-rotating)
        poseStack.pushPose();
        // The negative angles turn ring2 the opposite way from ring1 about Y. Its tilt is about Z,
        // where ring1 tilts about X.
        poseStack.mulPose(Axis.YP.rotationDegrees(-spin2));
        poseStack.mulPose(Axis.ZP.rotationDegrees(-spin2 * 0.7f + 35)); // tilted plane
        poseStack.translate(-0.5, -0.5, -0.5);
        itemRenderer.renderModelLists(ring2Model, stack, packedLight, packedOverlay, poseStack,
                buffer.getBuffer(RenderType.cutout()));
        poseStack.popPose();

        poseStack.popPose();
    }
}
