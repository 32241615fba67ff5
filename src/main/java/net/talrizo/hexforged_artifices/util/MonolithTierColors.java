/*
 * Maps each MonolithTier to a fully opaque ARGB beam color and spark color. The switch expressions
 * have no default, so adding a tier will not compile until it is given colors here.
 */
package net.talrizo.hexforged_artifices.util;

import net.minecraft.util.FastColor;

public final class MonolithTierColors {

    private MonolithTierColors() {
    }

    public static int getBeamColor(MonolithTier tier) {
        return switch (tier) {
            case ARCANIUM -> FastColor.ARGB32.color(255, 0, 190, 240);
            case INFERNAL -> FastColor.ARGB32.color(255, 240, 60, 30);
            case ASTRAL -> FastColor.ARGB32.color(255, 245, 235, 255);
        };
    }

    public static int getSparkColor(MonolithTier tier) {
        return switch (tier) {
            case ARCANIUM -> FastColor.ARGB32.color(255, 200, 245, 255);
            case INFERNAL -> FastColor.ARGB32.color(255, 255, 200, 160);
            case ASTRAL -> FastColor.ARGB32.color(255, 255, 225, 245);
        };
    }
}
