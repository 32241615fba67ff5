/*
 * Gives the three network tiers their 1-based rank and two ARGB colours each: a beam colour and a
 * spark colour. Static helpers read a block entity's colours when it implements the interface.
 * When it does not, they fall back to fixed colours, which are the same values BOUND uses.
 */
package net.talrizo.hexforged_artifices.network;

import net.minecraft.util.FastColor;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface INetworkTierProvider {

    enum NetworkTier {
        BOUND(1, FastColor.ARGB32.color(255, 0, 190, 240), FastColor.ARGB32.color(255, 200, 245, 255)),

        EMPOWERED(2, FastColor.ARGB32.color(255, 240, 110, 0), FastColor.ARGB32.color(255, 255, 220, 200)),

        ASCENDED(3, FastColor.ARGB32.color(255, 200, 150, 255), FastColor.ARGB32.color(255, 245, 235, 255));

        /**
         * This field is separate from Enum.ordinal(). It runs 1 to 3 where the built-in ordinal
         * runs 0 to 2, so callers must use the matching accessor.
         */
        private final int ordinal;
        private final int beamColor;
        private final int sparkColor;

        NetworkTier(int ordinal, int beamColor, int sparkColor) {
            this.ordinal = ordinal;
            this.beamColor = beamColor;
            this.sparkColor = sparkColor;
        }

        public int getOrdinal() {
            return ordinal;
        }

        public int getBeamColor() {
            return beamColor;
        }

        public int getSparkColor() {
            return sparkColor;
        }
    }

    int getBeamColor();

    int getSparkColor();

    int getTierOrdinal();

    static int getBeamColorOrFallback(BlockEntity be) {
        if (be instanceof INetworkTierProvider provider) return provider.getBeamColor();
        // The fallback repeats BOUND's beam colour, so a block entity without a tier draws like
        // the first tier.
        return FastColor.ARGB32.color(255, 0, 190, 240);
    }

    static int getSparkColorOrFallback(BlockEntity be) {
        if (be instanceof INetworkTierProvider provider) return provider.getSparkColor();
        return FastColor.ARGB32.color(255, 200, 245, 255);
    }
}
