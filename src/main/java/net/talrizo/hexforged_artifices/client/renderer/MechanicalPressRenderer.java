package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.talrizo.hexforged_artifices.blockentity.MechanicalPressBlockEntity;

/**
 * Draws the press's piston, moved down by the block entity's eased stroke (clientProgress), and
 * the item lying on the press bed.
 */
public class MechanicalPressRenderer implements BlockEntityRenderer<MechanicalPressBlockEntity> {
    /**
     * Registered as a standalone model in HexforgedArtificesClient.registerAdditionalModels.
     */
    private static final ModelResourceLocation PISTON_MODEL_LOC =
            new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/mechanical_press_piston"), "standalone");

    /**
     * How far the piston travels at progress 1, in blocks. The piston model's head rests at
     * y = 12 px, so a full stroke brings it down to 4 px, onto the item.
     */
    private static final float PISTON_TRAVEL = 0.5f;
    /**
     * Height of the flat-lying item above the block's bottom, in blocks.
     */
    private static final float ITEM_HEIGHT = 3.0f / 16.0f;

    private final BlockRenderDispatcher blockRenderer;
    private final ItemRenderer itemRenderer;

    public MechanicalPressRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.getBlockRenderDispatcher();
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(MechanicalPressBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (be.getLevel() == null) return;

        // Piston: the model is authored in block space, so only the downward shift is applied.
        BakedModel pistonModel = Minecraft.getInstance().getModelManager().getModel(PISTON_MODEL_LOC);
        poseStack.pushPose();
        poseStack.translate(0.0, -PISTON_TRAVEL * be.clientProgress, 0.0);
        blockRenderer.getModelRenderer().tesselateBlock(
                be.getLevel(),
                pistonModel,
                be.getBlockState(),
                be.getBlockPos(),
                poseStack,
                buffer.getBuffer(RenderType.cutout()),
                false,
                be.getLevel().getRandom(),
                42L,
                packedOverlay
        );
        poseStack.popPose();

        // Input (or freshly pressed result), lying flat in the middle of the bed.
        ItemStack stack = be.getInputStack();
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        poseStack.translate(0.5, ITEM_HEIGHT, 0.5);
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0f));
        poseStack.scale(0.5f, 0.5f, 0.5f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, buffer, be.getLevel(), 0);
        poseStack.popPose();
    }
}
