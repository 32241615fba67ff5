// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Tiers: the vanilla tool materials the stand-in has.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(250);

    private final int uses;

    Tiers(int uses) { this.uses = uses; }

    @Override public int getUses() { return uses; }
}
