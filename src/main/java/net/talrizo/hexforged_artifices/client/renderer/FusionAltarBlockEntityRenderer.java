/*
 * Draws floating items above a fusion altar. With no ritual running, it spins and bobs the altar's
 * displayed item at IDLE_HOVER_Y. During a ritual it gathers the core item and the items on the
 * altar's pedestals. While progress is at most ASCEND_END, each item slides from its start offset
 * to the centre and rises to ORBIT_HEIGHT. After that the items orbit, evenly spaced, in a circle
 * that shrinks from 1.3 to 0.15 blocks.
 */
package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.talrizo.hexforged_artifices.blockentity.FusionAltarBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.PedestalBlockEntity;

public class FusionAltarBlockEntityRenderer implements BlockEntityRenderer<FusionAltarBlockEntity> {
    /**
     * The orbit phase remaps the remaining progress, ASCEND_END to 1, onto t from 0 to 1.
     */
    private static final float ASCEND_END = 0.25f;
    private static final double ORBIT_RADIUS_START = 1.3;
    private static final double ORBIT_RADIUS_END = 0.15;
    /**
     * Heights are in blocks above the altar block's origin.
     */
    private static final double ORBIT_HEIGHT = 2.0;
    private static final double IDLE_HOVER_Y = 1.3;

    private final ItemRenderer itemRenderer;

    public FusionAltarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FusionAltarBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Time is in ticks, modulo one day so the float keeps the partial tick. With no level,
        // only partialTick is used, so the animation stays near its starting pose.
        float time = (be.getLevel() != null ? be.getLevel().getGameTime() % 24000L : 0) + partialTick;
        if (!be.isRitualActive()) {
            renderIdleItem(be, time, poseStack, buffer, packedLight, packedOverlay);
            return;
        }

        float progress = be.getRitualProgress();
        List<AnimatedItem> items = collectAnimatedItems(be);
        // Nothing is drawn when there is no core item and no pedestal holds an item.
        if (items.isEmpty()) return;

        int count = items.size();
        // At 40 degrees per tick, the ring of items makes a full turn every 9 ticks. baseAngle
        // stays in degrees until it is converted below.
        float orbitSpeed = 40.0f;
        float baseAngle = time * orbitSpeed;

        for (int i = 0; i < count; i++) {
            AnimatedItem entry = items.get(i);
            if (entry.stack.isEmpty()) continue;

            double x, y, z;

            // Example: at progress 0.125, t is 0.5, so an item starting 3 blocks east moves to x =
            // 1.5, and y reaches 1.65.
            if (progress <= ASCEND_END) {
                float t = Mth.clamp(progress / ASCEND_END, 0f, 1f);
                x = Mth.lerp(t, entry.startX, 0.0);
                z = Mth.lerp(t, entry.startZ, 0.0);
                y = Mth.lerp(t, IDLE_HOVER_Y, ORBIT_HEIGHT);
            } else {
                // Example: at progress 0.625, t is (0.625 - 0.25) / 0.75 = 0.5, which gives a
                // radius of 0.725.
                float t = Mth.clamp((progress - ASCEND_END) / (1f - ASCEND_END), 0f, 1f);
                double radius = Mth.lerp(t, ORBIT_RADIUS_START, ORBIT_RADIUS_END);
                // The phase offsets spread the items evenly, so four items sit 90 degrees apart.
                // Index 0 is the core whenever the altar has one.
                double angleOffset = (2 * Math.PI / count) * i;
                double angle = Math.toRadians(baseAngle) + angleOffset;
                x = Math.cos(angle) * radius;
                z = Math.sin(angle) * radius;
                // The bob has an amplitude of 0.05 blocks and a period of 2π/0.1, about 63 ticks.
                y = ORBIT_HEIGHT + Mth.sin(time * 0.1f) * 0.05;
            }

            poseStack.pushPose();
            // Adding 0.5 moves x and z from the block corner to the block centre, where all
            // offsets are measured.
            poseStack.translate(0.5 + x, y, 0.5 + z);
            // Each item also spins 3 degrees per tick about the vertical axis.
            poseStack.mulPose(Axis.YP.rotationDegrees((time * 3.0f) % 360));
            poseStack.scale(0.5f, 0.5f, 0.5f);

            itemRenderer.renderStatic(entry.stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, buffer, be.getLevel(), 0);
            poseStack.popPose();
        }
    }

    private void renderIdleItem(FusionAltarBlockEntity be, float time, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ItemStack stack = be.getDisplayedItem();
        if (stack.isEmpty()) return;

        // The idle item turns 2 degrees per tick, a full turn every 180 ticks, and bobs like the
        // orbiting items.
        float spin = (time * 2.0f) % 360;
        float hover = Mth.sin(time * 0.1f) * 0.05f;
        poseStack.pushPose();
        poseStack.translate(0.5, IDLE_HOVER_Y + hover, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(spin));
        poseStack.scale(0.5f, 0.5f, 0.5f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, buffer, be.getLevel(), 0);
        poseStack.popPose();
    }

    /**
     * The core goes first, at offset (0, 0). Next comes every pedestal position holding a
     * PedestalBlockEntity with a non-empty displayed item, and its start offset is its x/z block
     * difference from the altar; y is ignored. Without a level, only the core can be listed.
     */
    private List<AnimatedItem> collectAnimatedItems(FusionAltarBlockEntity be) {
        List<AnimatedItem> items = new ArrayList<>();
        ItemStack core = be.getCoreItem();
        if (!core.isEmpty()) {
            items.add(new AnimatedItem(core, 0.0, 0.0));
        }

        if (be.getLevel() != null) {
            BlockPos altarPos = be.getBlockPos();
            for (BlockPos pos : be.getPedestalPositions()) {
                // Positions without a pedestal block entity are skipped.
                if (be.getLevel().getBlockEntity(pos) instanceof PedestalBlockEntity pedestal) {
                    ItemStack stack = pedestal.getDisplayedItem();
                    if (!stack.isEmpty()) {
                        double dx = pos.getX() - altarPos.getX();
                        double dz = pos.getZ() - altarPos.getZ();
                        items.add(new AnimatedItem(stack, dx, dz));
                    }
                }
            }
        }

        return items;
    }

    /**
     * startX and startZ are block offsets from the altar, and the ascend phase begins there.
     */
    private record AnimatedItem(ItemStack stack, double startX, double startZ) {}
}
