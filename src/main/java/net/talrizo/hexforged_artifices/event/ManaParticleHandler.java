/*
 * Shows network links as dust particles on the client while the player holds a HexWandItem in the
 * main hand. Every third client tick it checks the block under the crosshair. If that block's
 * entity is an IManaNetworkNode, a slate line is drawn to each of its connections. A gold line is
 * also drawn from the position stored in the wand's WAND_SELECTED_POS component to the hovered
 * block. Each line is a set of evenly spaced points between two snapped block positions.
 */
package net.talrizo.hexforged_artifices.event;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.talrizo.hexforged_artifices.item.HexWandItem;
import net.talrizo.hexforged_artifices.network.IManaNetworkNode;
import net.talrizo.hexforged_artifices.registry.ModDataComponents;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "hexforged_artifices", value = Dist.CLIENT)
public class ManaParticleHandler {

    private static final DustParticleOptions WAND_PARTICLE = new DustParticleOptions(
            new Vector3f(0.4f, 0.4f, 0.45f), 0.6f  // dark slate
    );
    private static final DustParticleOptions SELECTED_PARTICLE = new DustParticleOptions(
            new Vector3f(1.0f, 0.8f, 0.0f), 0.8f  // gold
    );
    /**
     * This counts only ticks that are unpaused and have a world loaded; only its remainder mod 3
     * is used.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // While paused or with no world, the counter does not advance, so the every-third-tick
        // rhythm resumes where it left off.
        if (mc.level == null || mc.player == null || mc.isPaused()) return;

        tickCounter++;
        Level level = mc.level;

        // Spawn every 3 ticks, and only if holding wand
        if (tickCounter % 3 != 0) return;
        if (!(mc.player.getMainHandItem().getItem() instanceof HexWandItem)) return;

        spawnWandConnectionParticles(mc,level);
    }

    private static void spawnWandConnectionParticles(Minecraft mc, Level level) {
        if (mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.BLOCK) return;

        BlockHitResult hit = (BlockHitResult) mc.hitResult;

        // General Mana connections
        BlockPos lookPos = hit.getBlockPos();
        BlockEntity be = level.getBlockEntity(lookPos);

        if (!(be instanceof IManaNetworkNode node)) return;

        // Spawn a line of particles from the lookPos to each connection
        for (BlockPos connPos : node.getConnections()) {
            spawnLineParticles(level, Vec3.atCenterOf(lookPos), Vec3.atCenterOf(connPos), WAND_PARTICLE);
        }

        // Also draw a line from the wand's selected node to the hovered node
        Long selectedLong = mc.player.getMainHandItem().get(ModDataComponents.WAND_SELECTED_POS.get());
        // The component is a packed long decoded with BlockPos.of; if it is missing, or the
        // decoded Y is -999, no gold line is drawn.
        if (selectedLong != null) {
            BlockPos selectedPos = BlockPos.of(selectedLong);
            if (selectedPos.getY() != -999) {
                spawnLineParticles(level, Vec3.atCenterOf(selectedPos), Vec3.atCenterOf(lookPos), SELECTED_PARTICLE);
            }
        }
    }

    /**
     * Snaps a point to its block, at the block's horizontal middle and 0.3 above its bottom rather
     * than at mid-height; for example (3.5, 64.5, -1.5) becomes (3.5, 64.3, -1.5).
     */
    private static Vec3 blockCenter(Vec3 v) {
        return new Vec3(Math.floor(v.x) + 0.5, Math.floor(v.y) + 0.3, Math.floor(v.z) + 0.5);
    }

    private static void spawnLineParticles(Level level, Vec3 from, Vec3 to, DustParticleOptions particle) {
        from = blockCenter(from);
        to = blockCenter(to);
        double dist = from.distanceTo(to);
        // The loop runs from 0 to count inclusive, giving count + 1 particles with both ends
        // included. A 5-block line gives count 10 and 11 particles at steps of 0.1. Two points in
        // the same block still give count 3 and 4 stacked particles.
        int count = (int)Math.max(3, dist * 2); // two particles per block, at least 3
        for (int i = 0; i <= count; i++) {
            float t = i / (float)count;
            Vec3 p = from.lerp(to, t);

            level.addParticle(particle, p.x, p.y, p.z, 0.0, 0.0, 0.0);
        }
    }
}
