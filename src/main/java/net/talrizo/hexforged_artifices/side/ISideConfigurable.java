/*
 * Gives any holder of a SideConfig default per-face lookup and mode cycling, both delegated to the
 * object getSideConfig returns.
 */
package net.talrizo.hexforged_artifices.side;

import net.minecraft.core.Direction;

public interface ISideConfigurable {

    SideConfig getSideConfig();

    default SideMode getSideMode(Direction side) {
        return getSideConfig().getMode(side);
    }

    default SideMode cycleSideMode(Direction side) {
        // Faces that are not configurable report their current mode and leave it unchanged.
        if (!isConfigurableSide(side)) {
            return getSideConfig().getMode(side);
        }
        return getSideConfig().cycleMode(side);
    }

    default boolean isConfigurableSide(Direction side) {
        return true;
    }
}
