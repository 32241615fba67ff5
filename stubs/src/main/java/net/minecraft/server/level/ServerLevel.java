// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: the server-side stand-in world
// (see Level for what it keeps). Random ticks are driven by callers through randomTick(BlockPos).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements WorldGenLevel {
    public ServerLevel() { super(false); }

    /** Gives the block at pos one random tick, as the chunk ticker would; false when the block takes none. */
    public boolean randomTick(BlockPos pos) { return randomTick(pos, random); }

    public boolean randomTick(BlockPos pos, RandomSource random) {
        BlockState state = getBlockState(pos);
        if (!state.isRandomlyTicking()) return false;
        state.randomTick(this, pos.immutable(), random);
        return true;
    }

    /** Records count particles (the stand-in has no viewers) and returns how many players would have been sent them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        record(particles, new Particle(type, x, y, z, xDist, yDist, zDist, count, speed));
        int players = 0;
        for (var e : getAllEntities()) if (e instanceof ServerPlayer) players++;
        return players;
    }
}
