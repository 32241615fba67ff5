// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.SimpleParticleType: a particle type with no parameters (its own options).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
}
