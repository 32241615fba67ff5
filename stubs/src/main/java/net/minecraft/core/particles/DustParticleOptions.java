// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.DustParticleOptions: coloured redstone-dust particle.
package net.minecraft.core.particles;

import net.minecraft.util.Mth;
import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public static final Vector3f REDSTONE_PARTICLE_COLOR = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final DustParticleOptions REDSTONE = new DustParticleOptions(REDSTONE_PARTICLE_COLOR, 1.0F);
    private final Vector3f color;
    private final float scale;

    /** Colour channels 0..1; scale is clamped to 0.01..4. */
    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Mth.clamp(scale, 0.01F, 4.0F);
    }

    @Override public String toString() { return "dust{color=" + color + ", scale=" + scale + "}"; }
}
