// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.block.ModelBlockRenderer: records each model it tesselates.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ModelBlockRenderer {
    /** One tesselated model: the pose matrix at the time, its translation, and where the quads would have gone. */
    public record Call(BakedModel model, BlockState state, BlockPos pos, Matrix4f pose, Vector3f translation,
                       VertexConsumer consumer, boolean checkSides, long seed, int packedOverlay) {}

    public final List<Call> calls = new ArrayList<>();

    /** Stand-in constructor (the game takes the block colours). */
    public ModelBlockRenderer() {}

    public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
                               VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay) {
        Matrix4f pose = new Matrix4f(poseStack.last().pose());
        calls.add(new Call(model, state, pos, pose, pose.getTranslation(new Vector3f()), consumer, checkSides, seed, packedOverlay));
    }
}
