// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSource: a named source with an optional attacker.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;

    public DamageSource(String msgId) { this(msgId, null); }
    public DamageSource(String msgId, Entity causingEntity) { this.msgId = msgId; this.causingEntity = causingEntity; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
