/*
 * Draws the animated fusion core each frame: a crystal chosen by tier and two rings, all spinning
 * about the block centre and bobbing up and down, plus emissive beams to each beam source and
 * short lightning bolts to the four diagonal neighbours. render advances per-position rotation
 * angles kept in rotationStates by the change in time since the last frame, so spin speed follows
 * ritual progress without jumps. It then calls renderBeams and renderLightning before drawing the
 * baked models. Beams and bolts are built as segmented, double-sided quads in the lightning render
 * type, each laid along local +X after the pose is rotated toward its target. Each pushPose is
 * paired with a popPose, including on the skip path for a source at the core itself.
 */
package net.talrizo.hexforged_artifices.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.talrizo.hexforged_artifices.blockentity.FusionCoreBlockEntity;
import net.talrizo.hexforged_artifices.util.MonolithTier;
import net.talrizo.hexforged_artifices.util.MonolithTierColors;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renderer del Fusion Core con modelos de cristal y anillos rotatorios y sistema de haces de luz.
 * Durante la fusión, rayos de luz tipo láser se conectan con las fuentes.
 */
public class FusionCoreBlockEntityRenderer implements BlockEntityRenderer<FusionCoreBlockEntity> {

    // Modelos de los cristales por tier
    private static final ModelResourceLocation CRYSTAL_ARCANIUM_LOC =
            new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_arcanium"), "standalone");

    /**
     * Together with the arcanium and astral locations, this gives one crystal model per tier,
     * picked each frame by getCrystalModelLoc; all three crystals get the same rotations.
     */
    private static final ModelResourceLocation CRYSTAL_INFERNAL_LOC =
            new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_infernal"), "standalone");

    private static final ModelResourceLocation CRYSTAL_ASTRAL_LOC =
            new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_crystal_astral"), "standalone");

    // Modelos de los anillos
    private static final ModelResourceLocation RING1_MODEL_LOC =
            new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_ring1"), "standalone");

    /**
     * Both ring models are drawn for every tier; render gives them separate tilts and opposite
     * spin directions.
     */
    private static final ModelResourceLocation RING2_MODEL_LOC =
            new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/fusion_core_ring2"), "standalone");

    // Offsets para los rayos de descarga en las casings externas
    private static final int[][] CASING_STRIKE_OFFSETS = {
        {-1, -1},
        {-1,  1},
        { 1, -1},
        { 1,  1}
    };

    /**
     * How many game ticks a lightning pulse stays visible; renderLightning also divides the game
     * time by this value for its zigzag seed, so a bolt's shape holds for a whole step of this
     * length.
     */
    private static final long LIGHTNING_DURATION_TICKS = 6L;


    /**
     * Ritual progress at which beams reach full thickness; renderBeams divides progress by it, so
     * progress 0.25 gives half thickness and anything from 0.5 up gives full thickness.
     */
    private static final float BEAM_HALFWAY_POINT = 0.5f;

    /**
     * Taken from the renderer context; its model renderer tessellates the baked crystal and ring
     * models.
     */
    private final BlockRenderDispatcher blockRenderer;
    /**
     * Keyed by block position so each core keeps its own angles across frames; an entry is created
     * the first time a position renders and is reused after that.
     */
    private final Map<BlockPos, RotationState> rotationStates = new HashMap<>();

    /**
     * Angles are accumulated from elapsed time, not computed from absolute time, so a change in
     * speed mid-ritual changes only the rate and never snaps a model to a new angle.
     */
    private static class RotationState {
        /**
         * A value of -1 means not rendered yet; the computed time is never negative (a
         * non-negative remainder plus a partial tick), so the first frame is always detected.
         */
        float lastTime = -1f;
        // Cristal (grados)
        float coreX = 0, coreY = 0, coreZ = 0;
        // Anillo 1 (grados)
        float ring1Y = 0, ring1X = 0;
        // Anillo 2 (grados)
        float ring2Y = 0, ring2Z = 0;
    }

    public FusionCoreBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    /**
     * A switch expression over an enum with no default must cover every constant, so adding a tier
     * without a case here fails to compile.
     */
    private ModelResourceLocation getCrystalModelLoc(MonolithTier tier) {
        return switch (tier) {
            case ARCANIUM -> CRYSTAL_ARCANIUM_LOC;
            case INFERNAL -> CRYSTAL_INFERNAL_LOC;
            case ASTRAL -> CRYSTAL_ASTRAL_LOC;
        };
    }

    /**
     * Steps run in this order: advance the angles, draw the beams, draw the lightning, then the
     * three models. Beams and bolts push and pop their own poses from the incoming block origin,
     * so the hover lift does not move them.
     */
    @Override
    public void render(FusionCoreBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Time is in ticks plus the fractional partial tick. Without a level it starts from the
        // partial tick alone. The game time is taken modulo one day first: a float of millions of
        // ticks has no room left for the partial tick. The wrap is a backward step, dropped below.
        float time = (be.getLevel() != null ? be.getLevel().getGameTime() % 24000L : 0L) + partialTick;

        // Obtener estado de rotación persistente
        RotationState state = rotationStates.computeIfAbsent(be.getBlockPos(), p -> new RotationState());
        // On a position's first frame, lastTime is seeded so that delta is 0 and the angles start
        // at zero instead of jumping.
        if (state.lastTime < 0) state.lastTime = time;
        float delta = time - state.lastTime;
        // A negative delta comes from the daily wrap (for example 23999.9 then 0.1), and a gap of
        // more than five ticks between renders would lurch the models; both are treated as no
        // motion. Frames at 100.2 and then 112.0 give 11.8, so delta becomes 0.
        if (delta < 0 || delta > 5.0f) delta = 0;
        state.lastTime = time;

        float baseSpeed = 3.0f; // grados por tick
        float ritualSpeed = 12.0f; // grados por tick durante el ritual
        // Linear blend from 3 to 12 degrees per tick: progress 0 gives 3, progress 0.5 gives 7.5,
        // progress 1 gives 12.
        float speed = Mth.lerp(be.getRitualProgress(), baseSpeed, ritualSpeed);

        // Actualizar rotaciones por separado según velocidad
        state.coreX = (state.coreX + speed * delta) % 360.0f;
        // Each axis turns at its own fraction of the speed, so the crystal tumbles instead of
        // spinning about one axis. At speed 3 and delta 1, the X, Y and Z angles grow by 3, 2.4
        // and 1.8 degrees, and ring 1 by 3 on Y and 2.1 on X.
        state.coreY = (state.coreY + speed * 0.8f * delta) % 360.0f;
        state.coreZ = (state.coreZ + speed * 0.6f * delta) % 360.0f;

        state.ring1Y = (state.ring1Y + speed * delta) % 360.0f;
        state.ring1X = (state.ring1X + speed * 0.7f * delta) % 360.0f;

        // On Y, ring 2 turns 1.3 times faster than ring 1, and its Z rate is 1.3 × 0.7 = 0.91 of
        // the speed; render negates both angles when drawing.
        state.ring2Y = (state.ring2Y + speed * 1.3f * delta) % 360.0f;
        state.ring2Z = (state.ring2Z + speed * 1.3f * 0.7f * delta) % 360.0f;

        // Renderizar descargas eléctricas desde las fuentes
        if (!be.getBeamSources().isEmpty()) {
            // Skipped entirely when there are no sources; renderBeams itself also returns early
            // while progress is 0.
            renderBeams(be, time, poseStack, buffer, packedOverlay);
        }

        // Renderizar rayos eléctricos en las casings durante descarga
        renderLightning(be, poseStack, buffer, packedOverlay);

        // Efecto de flotación
        float hover = Mth.sin(time * 0.05f) / 2.0f + 0.5f;
        // The sine term maps into 0..1; h² + h then scaled by 0.1 gives 0 to 0.2 blocks of lift,
        // with h = 0.5 giving 0.075. One full bob takes 2π/0.05, about 125.7 ticks.
        hover = (hover * hover + hover) * 0.1f;

        // ── Renderizar modelos ──
        BakedModel crystalModel = Minecraft.getInstance().getModelManager().getModel(getCrystalModelLoc(be.getTier()));
        // All three models are looked up in the model manager every frame by their standalone
        // locations.
        BakedModel ring1Model = Minecraft.getInstance().getModelManager().getModel(RING1_MODEL_LOC);
        BakedModel ring2Model = Minecraft.getInstance().getModelManager().getModel(RING2_MODEL_LOC);

        // The same random source and the same fixed seed, 42, are passed for all three models.
        RandomSource random = be.getLevel().getRandom();

        poseStack.pushPose();
        // The outer pose moves the origin to the block centre and raises it by the hover value, so
        // all three models share the same lift.
        poseStack.translate(0.5, 0.5 + hover, 0.5);

        // Cristal interior
        poseStack.pushPose();
        poseStack.mulPose(Axis.XP.rotationDegrees(state.coreX));
        poseStack.mulPose(Axis.YP.rotationDegrees(state.coreY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.coreZ));
        // Rotating about the centre and then shifting back half a block places the model's 0..1
        // block space around the pivot, so the crystal spins in place rather than about its
        // corner.
        poseStack.translate(-0.5, -0.5, -0.5);

        blockRenderer.getModelRenderer().tesselateBlock(
                be.getLevel(),
                crystalModel,
                be.getBlockState(),
                be.getBlockPos(),
                poseStack,
                buffer.getBuffer(RenderType.cutout()),
                false,
                random,
                42L, // seed
                packedOverlay
        );
        poseStack.popPose();

        // Anillo 1
        poseStack.pushPose();
        // Ring 1 turns about vertical Y first and is then tilted about X by its own angle plus a
        // fixed 35 degrees, so it sits inclined even when its angles are zero.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.ring1Y));
        poseStack.mulPose(Axis.XP.rotationDegrees(state.ring1X + 35.0f));
        poseStack.translate(-0.5, -0.5, -0.5);

        blockRenderer.getModelRenderer().tesselateBlock(
                be.getLevel(),
                ring1Model,
                be.getBlockState(),
                be.getBlockPos(),
                poseStack,
                buffer.getBuffer(RenderType.cutout()),
                false,
                random,
                42L,
                packedOverlay
        );
        poseStack.popPose();

        // Anillo 2 (rotación inversa)
        poseStack.pushPose();
        // Negated angles make ring 2 turn opposite to ring 1; the +35 is added after the negation,
        // so its tilt about Z still starts at 35 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.ring2Y));
        poseStack.mulPose(Axis.ZP.rotationDegrees(-state.ring2Z + 35.0f));
        poseStack.translate(-0.5, -0.5, -0.5);

        blockRenderer.getModelRenderer().tesselateBlock(
                be.getLevel(),
                ring2Model,
                be.getBlockState(),
                be.getBlockPos(),
                poseStack,
                buffer.getBuffer(RenderType.cutout()),
                false,
                random,
                42L,
                packedOverlay
        );
        poseStack.popPose();

        // Pops the outer centre-and-hover pose, returning the stack to the depth it had on entry.
        poseStack.popPose();
    }

    /**
     * Renderiza haces de luz tipo rayo eléctrico láser desde el centro del core hacia cada fuente.
     * Se aplican: difuminado emisivo (FullBright), flujo hacia el core e hilos helicoidales.
     */
    private void renderBeams(FusionCoreBlockEntity be, float time, PoseStack poseStack,
                              MultiBufferSource buffer, int packedOverlay) {
        // Read once here; it sets both the beam thickness and, through flowSpeed, the rate at
        // which the pattern flows.
        float progress = be.getRitualProgress();
        float thicknessFactor = Mth.clamp(progress / BEAM_HALFWAY_POINT, 0.0f, 1.0f);
        // Progress of 0 or less gives a factor of 0, so no geometry is emitted at the start of a
        // ritual even when sources are present.
        if (thicknessFactor <= 0.0f) return;

        BlockPos corePos = be.getBlockPos();

        // Utilizar RenderType de relámpago para asegurar un difuminado y resplandor uniforme (blending suave/aditivo)
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.lightning());

        // The core glow uses the tier's beam colour and the helical strands use its spark colour.
        int color = MonolithTierColors.getBeamColor(be.getTier());
        int sparkColor = MonolithTierColors.getSparkColor(be.getTier());

        // Luz completa (FullBright) para asegurar un difuminado intenso y emisivo
        int fullLight = 15728880;

        // Each source gets its own pose, pushed here and popped either at the end of the iteration
        // or just before continue.
        for (BlockPos sourcePos : be.getBeamSources()) {
            poseStack.pushPose();

            // Centro del bloque del core
            poseStack.translate(0.5, 0.5, 0.5);

            // Vector de la posición de la fuente relativa al centro del core
            double dx = (sourcePos.getX() + 0.5) - (corePos.getX() + 0.5);
            // The +0.5 terms cancel, so the offset is the plain block difference: a source 3 east
            // and 1 up from the core gives (3, 1, 0) and a length of about 3.162.
            double dy = (sourcePos.getY() + 0.5) - (corePos.getY() + 0.5);
            double dz = (sourcePos.getZ() + 0.5) - (corePos.getZ() + 0.5);

            float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            // A source at the core's own position has zero length and no direction to rotate
            // toward; its pose is popped before skipping so the stack stays balanced.
            if (length <= 0.01f) {
                poseStack.popPose();
                continue;
            }

            // Dirección normalizada
            Vector3f direction = new Vector3f((float) dx, (float) dy, (float) dz).normalize();
            // Eje X local del segmento de rayo
            Vector3f localX = new Vector3f(1.0f, 0.0f, 0.0f);

            // The shortest rotation carrying local +X onto the direction; after it, every beam
            // vertex uses x from 0 to length along the beam, with y and z across it.
            Quaternionf rotation = new Quaternionf().rotationTo(localX, direction);
            poseStack.mulPose(rotation);

            // The matrix is captured once per source, and vertices are transformed by hand with
            // transformPosition, because addVertex receives positions that are already
            // transformed.
            Matrix4f poseMatrix = poseStack.last().pose();

            // Muchos segmentos para generar un quiebre de luz tipo rayo eléctrico muy realista
            int numSegments = Math.max(16, (int)(length * 10.0f));
            // A 3.162-block beam gets 31 segments of about 0.102 blocks; a 1-block beam keeps the
            // minimum of 16 segments, 0.0625 each.
            float segmentLength = length / numSegments;

            // Desfase orgánico persistente por fuente para que fluyan independientemente
            int seed = sourcePos.hashCode();
            // The position hash gives each source a fixed phase. |seed % 100| × 0.0628 spans 0 to
            // about 6.2 radians, roughly one full cycle, so separate beams do not pulse in step.
            // The time term grows by 0.06 per tick.
            float timeOffset = (time * 0.06f) + (Math.abs(seed % 100) * 0.0628f);

            // Velocidad de desplazamiento del voltaje hacia el core.
            float flowSpeed = -3.0f * thicknessFactor;

            // ── 1. Núcleo brillante principal (Central Glow) ──
            for (int s = 0; s < numSegments; s++) {
                float xStart = s * segmentLength;
                float xEnd = (s + 1) * segmentLength;

                // flowSpeed is negative, so subtracting timeOffset × flowSpeed × 0.33 adds an
                // amount that rises with time. Because the pattern is sampled at x plus that
                // rising term, each bulge moves toward smaller x, from the source toward the core,
                // by 0.99 blocks per unit of timeOffset at full factor.
                float evalStart = xStart - (timeOffset * flowSpeed * 0.33f);
                float evalEnd = xEnd - (timeOffset * flowSpeed * 0.33f);

                // A product of sine and cosine gives noise in [-1, 1]; both ends of a segment use
                // the same formula, so neighbouring segments share their edge thickness and the
                // glow stays continuous.
                float nStart = (float) (Math.sin(evalStart * 2.5f) * Math.cos(evalStart * 1.2f + timeOffset * 0.5f));
                float nEnd = (float) (Math.sin(evalEnd * 2.5f) * Math.cos(evalEnd * 1.2f + timeOffset * 0.5f));

                // Escala del grosor base y modulación orgánica suave del rayo
                float baseThickness = 0.030f * thicknessFactor;
                // Thickness wobbles by ±0.008 × factor around 0.030 × factor, which at full factor
                // is 0.022 to 0.038 blocks; everything shrinks together while progress is below
                // 0.5.
                float thicknessStart = baseThickness + nStart * 0.008f * thicknessFactor;
                float thicknessEnd = baseThickness + nEnd * 0.008f * thicknessFactor;

                // ── Cara Horizontal ──
                Vector3f h1 = poseMatrix.transformPosition(xStart, -thicknessStart, -thicknessStart, new Vector3f());
                Vector3f h2 = poseMatrix.transformPosition(xEnd, -thicknessEnd, -thicknessEnd, new Vector3f());
                Vector3f h3 = poseMatrix.transformPosition(xEnd, thicknessEnd, thicknessEnd, new Vector3f());
                Vector3f h4 = poseMatrix.transformPosition(xStart, thicknessStart, thicknessStart, new Vector3f());

                // Superior
                vertexConsumer.addVertex(h1.x(), h1.y(), h1.z(), color, 0f, 0f, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h2.x(), h2.y(), h2.z(), color, 1f, 0f, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h3.x(), h3.y(), h3.z(), color, 1f, 1f, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h4.x(), h4.y(), h4.z(), color, 0f, 1f, packedOverlay, fullLight, 0, 1, 0);

                // Superior inversa
                vertexConsumer.addVertex(h4.x(), h4.y(), h4.z(), color, 0f, 1f, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h3.x(), h3.y(), h3.z(), color, 1f, 1f, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h2.x(), h2.y(), h2.z(), color, 1f, 0f, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h1.x(), h1.y(), h1.z(), color, 0f, 0f, packedOverlay, fullLight, 0, -1, 0);

                // ── Cara Vertical ──
                Vector3f v1 = poseMatrix.transformPosition(xStart, thicknessStart, -thicknessStart, new Vector3f());
                Vector3f v2 = poseMatrix.transformPosition(xEnd, thicknessEnd, -thicknessEnd, new Vector3f());
                Vector3f v3 = poseMatrix.transformPosition(xEnd, -thicknessEnd, thicknessEnd, new Vector3f());
                Vector3f v4 = poseMatrix.transformPosition(xStart, -thicknessStart, thicknessStart, new Vector3f());

                // Lateral
                vertexConsumer.addVertex(v1.x(), v1.y(), v1.z(), color, 0f, 0f, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v2.x(), v2.y(), v2.z(), color, 1f, 0f, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v3.x(), v3.y(), v3.z(), color, 1f, 1f, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v4.x(), v4.y(), v4.z(), color, 0f, 1f, packedOverlay, fullLight, 1, 0, 0);

                // Lateral inversa
                vertexConsumer.addVertex(v4.x(), v4.y(), v4.z(), color, 0f, 1f, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v3.x(), v3.y(), v3.z(), color, 1f, 1f, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v2.x(), v2.y(), v2.z(), color, 1f, 0f, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v1.x(), v1.y(), v1.z(), color, 0f, 0f, packedOverlay, fullLight, -1, 0, 0);
            }

            // ── 2. Cables de Voltaje Helicoidales (Helical Electric Strands) ──
            // Agregamos 3 hilos eléctricos envolventes independientes y pulsantes para romper cualquier silueta plana
            int strandCount = 3;
            // Strand width is not scaled by the thickness factor, unlike the helix radius, so the
            // strands keep the same width while the ritual ramps up.
            float strandThick = 0.006f;
            for (int i = 0; i < strandCount; i++) {
                // Shifts of 0, 2π/3 and 4π/3 place the three strands 120 degrees apart around the
                // beam.
                float strandPhaseShift = i * ((float)Math.PI * 2.0f / strandCount);
                for (int s = 0; s < numSegments; s++) {
                    float xStart = s * segmentLength;
                    float xEnd = (s + 1) * segmentLength;

                    // Velocidad independiente para que los hilos no retornen en espirales visualmente rígidas
                    float helixSpeed = -4.0f;
                    // At 5 radians per block, the helix makes one turn about every 1.26 blocks.
                    // The time term equals 12 × factor × timeOffset and rises with time, so like
                    // the glow the coils travel toward the core, at 12/5 = 2.4 blocks per unit of
                    // timeOffset at full factor.
                    float evalStart = (xStart * 5.0f) + (timeOffset * flowSpeed * helixSpeed) + strandPhaseShift;
                    float evalEnd = (xEnd * 5.0f) + (timeOffset * flowSpeed * helixSpeed) + strandPhaseShift;

                    // Microjitter orgánico suave propio de cada hilo de electricidad
                    float microJitterStart = (float) Math.sin(xStart * 30.0f + time * 0.8f) * 0.004f;
                    float microJitterEnd = (float) Math.sin(xEnd * 30.0f + time * 0.8f) * 0.004f;

                    // A radius of 0.045 × factor keeps the strands circling just outside the
                    // widest core glow, which is 0.038 at full factor.
                    float startY = (float) Math.sin(evalStart) * 0.045f * thicknessFactor + microJitterStart;
                    float startZ = (float) Math.cos(evalStart) * 0.045f * thicknessFactor + microJitterStart;

                    float endY = (float) Math.sin(evalEnd) * 0.045f * thicknessFactor + microJitterEnd;
                    float endZ = (float) Math.cos(evalEnd) * 0.045f * thicknessFactor + microJitterEnd;

                    // Dibujamos el cable como un quad fino de doble cara
                    Vector3f s1 = poseMatrix.transformPosition(xStart, startY - strandThick, startZ - strandThick, new Vector3f());
                    Vector3f s2 = poseMatrix.transformPosition(xEnd, endY - strandThick, endZ - strandThick, new Vector3f());
                    Vector3f s3 = poseMatrix.transformPosition(xEnd, endY + strandThick, endZ + strandThick, new Vector3f());
                    Vector3f s4 = poseMatrix.transformPosition(xStart, startY + strandThick, startZ + strandThick, new Vector3f());

                    // Superior del hilo
                    vertexConsumer.addVertex(s1.x(), s1.y(), s1.z(), sparkColor, 0f, 0f, packedOverlay, fullLight, 0, 1, 0);
                    vertexConsumer.addVertex(s2.x(), s2.y(), s2.z(), sparkColor, 1f, 0f, packedOverlay, fullLight, 0, 1, 0);
                    vertexConsumer.addVertex(s3.x(), s3.y(), s3.z(), sparkColor, 1f, 1f, packedOverlay, fullLight, 0, 1, 0);
                    vertexConsumer.addVertex(s4.x(), s4.y(), s4.z(), sparkColor, 0f, 1f, packedOverlay, fullLight, 0, 1, 0);

                    // Inferior del hilo
                    vertexConsumer.addVertex(s4.x(), s4.y(), s4.z(), sparkColor, 0f, 1f, packedOverlay, fullLight, 0, -1, 0);
                    vertexConsumer.addVertex(s3.x(), s3.y(), s3.z(), sparkColor, 1f, 1f, packedOverlay, fullLight, 0, -1, 0);
                    vertexConsumer.addVertex(s2.x(), s2.y(), s2.z(), sparkColor, 1f, 0f, packedOverlay, fullLight, 0, -1, 0);
                    vertexConsumer.addVertex(s1.x(), s1.y(), s1.z(), sparkColor, 0f, 0f, packedOverlay, fullLight, 0, -1, 0);
                }
            }

            // Pops the per-source pose so the next source starts again from the block origin.
            poseStack.popPose();
        }
    }

    /**
     * Renderiza rayos eléctricos zigzagueantes entre el core y los bloques de energía (casings).
     * El impacto se muestra durante los 6 ticks posteriores a cada pulso.
     */
    private void renderLightning(FusionCoreBlockEntity be, PoseStack poseStack,
                                   MultiBufferSource buffer, int packedOverlay) {
        // Without a level there is no game time to compare the pulse time against.
        if (be.getLevel() == null) return;

        long now = be.getLevel().getGameTime();
        // Time since the stored pulse tick; negative values are hidden by the check below, just
        // like values of 6 or more.
        long elapsed = now - be.getLightningPulseTime();

        // Solo mostrar durante los primeros 6 ticks del pulso
        if (elapsed < 0 || elapsed >= LIGHTNING_DURATION_TICKS) return;

        // fade falls from 1 at elapsed 0 to 1/6 at elapsed 5; it sets both the alpha and the
        // thickness, so the bolt thins as it fades.
        float fade = 1.0f - (float) elapsed / LIGHTNING_DURATION_TICKS;
        BlockPos corePos = be.getBlockPos();

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.lightning());
        // Alpha runs 255, 212, 170, 127, 85, 42 over ticks 0 to 5; the RGB is fixed for every
        // tier, unlike the beam colours.
        int color = FastColor.ARGB32.color((int)(255 * fade), 220, 240, 255);
        int fullLight = 15728880;

        // Each entry is an {x, z} offset to one diagonal neighbour, and each entry gets one bolt.
        for (int[] offset : CASING_STRIKE_OFFSETS) {
            poseStack.pushPose();
            poseStack.translate(0.5, 0.5, 0.5);

            // Dirección hacia la casing (ligeramente arriba)
            double dx = offset[0];
            // The fixed 0.5 rise means every bolt ends at (±1, 0.5, ±1) from the core centre, the
            // top-face centre of a diagonal neighbour; the length is sqrt(1 + 0.25 + 1) = 1.5.
            double dy = 0.5;
            double dz = offset[1];
            float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);

            Vector3f direction = new Vector3f((float) dx, (float) dy, (float) dz).normalize();
            Vector3f localX = new Vector3f(1.0f, 0.0f, 0.0f);
            Quaternionf rotation = new Quaternionf().rotationTo(localX, direction);
            poseStack.mulPose(rotation);

            Matrix4f poseMatrix = poseStack.last().pose();
            // Every bolt uses 10 segments, 0.15 blocks each for the 1.5 length.
            int numSegments = 10;
            float segmentLength = length / numSegments;
            float thickness = 0.03f * fade;

            // Generar zigzag estable con semilla determinística
            long seed = corePos.hashCode() + offset[0] * 31L + offset[1] * 17L + (now / LIGHTNING_DURATION_TICKS);
            // The seed combines the core position, the corner offsets and now / 6. Integer
            // division keeps it constant through a 6-tick step, so the zigzag holds still between
            // frames. A pulse at tick 4 shows on ticks 4 to 9 and changes shape once, at tick 6.
            Random rand = new Random(seed);

            float[] jitterY = new float[numSegments + 1];
            float[] jitterZ = new float[numSegments + 1];
            // Both endpoints are pinned to zero so the bolt starts exactly at the core centre and
            // ends exactly at its target; only the 9 interior points are jittered.
            jitterY[0] = 0; jitterZ[0] = 0;
            jitterY[numSegments] = 0; jitterZ[numSegments] = 0;
            for (int i = 1; i < numSegments; i++) {
                // nextFloat in [0, 1) gives offsets in [-0.1, 0.1) blocks; Y and Z draws alternate
                // from one stream, so for a given seed the call order fixes the shape.
                jitterY[i] = (rand.nextFloat() - 0.5f) * 0.2f;
                jitterZ[i] = (rand.nextFloat() - 0.5f) * 0.2f;
            }

            // Dibujar zigzag con caras en ambas direcciones (Y y Z)
            for (int s = 0; s < numSegments; s++) {
                float xStart = s * segmentLength;
                float xEnd = (s + 1) * segmentLength;

                float yStart = jitterY[s];
                float yEnd = jitterY[s + 1];
                float zStart = jitterZ[s];
                float zEnd = jitterZ[s + 1];

                // Par horizontal (caras superior/inferior)
                Vector3f h1 = poseMatrix.transformPosition(xStart, yStart - thickness, zStart - thickness, new Vector3f());
                Vector3f h2 = poseMatrix.transformPosition(xEnd, yEnd - thickness, zEnd - thickness, new Vector3f());
                Vector3f h3 = poseMatrix.transformPosition(xEnd, yEnd + thickness, zEnd + thickness, new Vector3f());
                Vector3f h4 = poseMatrix.transformPosition(xStart, yStart + thickness, zStart + thickness, new Vector3f());

                vertexConsumer.addVertex(h1.x(), h1.y(), h1.z(), color, 0f, 0f, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h2.x(), h2.y(), h2.z(), color, 1f, 0f, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h3.x(), h3.y(), h3.z(), color, 1f, 1f, packedOverlay, fullLight, 0, 1, 0);
                vertexConsumer.addVertex(h4.x(), h4.y(), h4.z(), color, 0f, 1f, packedOverlay, fullLight, 0, 1, 0);

                // The reverse winding with a flipped normal makes this face visible from behind as
                // well.
                vertexConsumer.addVertex(h4.x(), h4.y(), h4.z(), color, 0f, 1f, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h3.x(), h3.y(), h3.z(), color, 1f, 1f, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h2.x(), h2.y(), h2.z(), color, 1f, 0f, packedOverlay, fullLight, 0, -1, 0);
                vertexConsumer.addVertex(h1.x(), h1.y(), h1.z(), color, 0f, 0f, packedOverlay, fullLight, 0, -1, 0);

                // Par vertical (caras oeste/este)
                Vector3f v1 = poseMatrix.transformPosition(xStart, yStart + thickness, zStart - thickness, new Vector3f());
                Vector3f v2 = poseMatrix.transformPosition(xEnd, yEnd + thickness, zEnd - thickness, new Vector3f());
                Vector3f v3 = poseMatrix.transformPosition(xEnd, yEnd - thickness, zEnd + thickness, new Vector3f());
                Vector3f v4 = poseMatrix.transformPosition(xStart, yStart - thickness, zStart + thickness, new Vector3f());

                vertexConsumer.addVertex(v1.x(), v1.y(), v1.z(), color, 0f, 0f, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v2.x(), v2.y(), v2.z(), color, 1f, 0f, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v3.x(), v3.y(), v3.z(), color, 1f, 1f, packedOverlay, fullLight, 1, 0, 0);
                vertexConsumer.addVertex(v4.x(), v4.y(), v4.z(), color, 0f, 1f, packedOverlay, fullLight, 1, 0, 0);

                vertexConsumer.addVertex(v4.x(), v4.y(), v4.z(), color, 0f, 1f, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v3.x(), v3.y(), v3.z(), color, 1f, 1f, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v2.x(), v2.y(), v2.z(), color, 1f, 0f, packedOverlay, fullLight, -1, 0, 0);
                vertexConsumer.addVertex(v1.x(), v1.y(), v1.z(), color, 0f, 0f, packedOverlay, fullLight, -1, 0, 0);
            }

            // Pops the per-bolt pose so the next corner starts again from the block origin.
            poseStack.popPose();
        }
    }
}
