package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.talrizo.hexforged_artifices.blockentity.PedestalBlockEntity;

public class PedestalBlockEntityRenderer implements BlockEntityRenderer<PedestalBlockEntity> {
    private final ItemRenderer itemRenderer;

    public PedestalBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(PedestalBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // A ritual-locked pedestal shows no floating item.
        if (be.isRitualLocked()) return;

        ItemStack stack = be.getDisplayedItem();
        if (stack.isEmpty()) return;

        // With no level, time is just partialTick. The game time is taken modulo one day, so the
        // float keeps the partial tick in an old world.
        float totalTicks = (be.getLevel() != null ? be.getLevel().getGameTime() % 24000L : 0) + partialTick;

        float spinSpeed = 2.0f;
        // Two degrees per tick gives a full turn every 180 ticks.
        float currentRotation = (totalTicks * spinSpeed) % 360;

        float hoverAmplitude = 0.05f;
        float hoverSpeed = 0.1f;
        // Bobs ±0.05 blocks, with one cycle about every 63 ticks (2π / 0.1).
        float hoverOffset = Mth.sin(totalTicks * hoverSpeed) * hoverAmplitude;

        poseStack.pushPose();

        // Translate, rotate, scale in this order, so the item turns about its own vertical axis at
        // the hover point, 1.3 blocks above the block's base.
        poseStack.translate(0.5, 1.3 + hoverOffset, 0.5);

        poseStack.mulPose(Axis.YP.rotationDegrees(currentRotation));

        poseStack.scale(0.5f, 0.5f, 0.5f);

        // The FIXED display context with seed 0 draws the stack as a static model lit by the
        // pedestal's own light.
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, buffer, be.getLevel(), 0);

        poseStack.popPose();
    }
}
