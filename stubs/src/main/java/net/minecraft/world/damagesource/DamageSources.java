// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources: only the sources callers use.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;

public class DamageSources {
    private final DamageSource magic = new DamageSource("magic"), generic = new DamageSource("generic"),
            lightningBolt = new DamageSource("lightningBolt"), inFire = new DamageSource("inFire"), onFire = new DamageSource("onFire");

    public DamageSources() {}
    /**
     * The registries are ignored here; the game looks each damage type up in them.
     */
    public DamageSources(RegistryAccess registries) {}

    public DamageSource magic() { return magic; }
}
