// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.ItemRenderer: records each item draw; items with a
// custom renderer (IClientItemExtensions) are handed to it as in the game.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemRenderer {
    public enum Kind { STATIC, RENDER, MODEL_LISTS }

    /** One item draw: the pose matrix at the time and its translation. */
    public record Call(Kind kind, ItemStack stack, ItemDisplayContext context, BakedModel model, int packedLight, int packedOverlay,
                       Matrix4f pose, Vector3f translation) {}

    public final List<Call> calls = new ArrayList<>();
    private final ModelManager modelManager;
    private BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    private void record(Kind kind, ItemStack stack, ItemDisplayContext context, BakedModel model, int light, int overlay, PoseStack pose) {
        Matrix4f m = new Matrix4f(pose.last().pose());
        calls.add(new Call(kind, stack, context, model, light, overlay, m, m.getTranslation(new Vector3f())));
    }

    /** The plain renderer used for items without a custom one. */
    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() {
        if (blockEntityRenderer == null) blockEntityRenderer = new BlockEntityWithoutLevelRenderer(
                Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
        return blockEntityRenderer;
    }

    /** The item's inventory model. */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Ignores level, entity and seed and resolves no item overrides, unlike the game, which
        // applies the model's overrides for these.
        return modelManager.getModel(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        if (stack.isEmpty()) return;
        BakedModel model = getModel(stack, level, null, seed);
        // Unlike the game, this does not go through render, so one renderStatic call leaves only a
        // STATIC entry and no RENDER entry.
        record(Kind.STATIC, stack, displayContext, model, packedLight, packedOverlay, poseStack);
        drawCustom(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.isEmpty()) return;
        record(Kind.RENDER, stack, displayContext, model, packedLight, packedOverlay, poseStack);
        drawCustom(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }

    public void renderModelLists(BakedModel model, ItemStack stack, int packedLight, int packedOverlay, PoseStack poseStack,
                                 VertexConsumer buffer) {
        // Only records: the buffer is never written, while the game draws the model's quads into
        // it.
        record(Kind.MODEL_LISTS, stack, null, model, packedLight, packedOverlay, poseStack);
    }

    private void drawCustom(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        // The game picks this path from the model's custom-renderer flag and first applies the
        // model's display transforms for the context and hand; here the choice rests on the
        // extension's renderer alone and only the -0.5 offset is applied.
        if (custom != null && custom != blockEntityRenderer) {
            poseStack.pushPose();
            poseStack.translate(-0.5F, -0.5F, -0.5F);
            custom.renderByItem(stack, context, poseStack, buffer, light, overlay);
            poseStack.popPose();
        }
    }
}
