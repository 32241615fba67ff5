/*
 * Lists three monolith tiers, each with a fixed mana buffer size held as a long.
 */
package net.talrizo.hexforged_artifices.util;

public enum MonolithTier {

    ARCANIUM(10_000L),
    INFERNAL(50_000L),
    ASTRAL(250_000L);

    private final long manaBuffer;

    MonolithTier(long manaBuffer) {
        this.manaBuffer = manaBuffer;
    }

    public long getManaBuffer() {
        return manaBuffer;
    }
}
