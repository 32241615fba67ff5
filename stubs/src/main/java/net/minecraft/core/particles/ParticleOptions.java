// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleOptions: a particle to spawn (type plus parameters).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
