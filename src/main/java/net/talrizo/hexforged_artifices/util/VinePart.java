/*
 * Names the top, middle and bottom sections, serialized as the lowercase constant name.
 */
package net.talrizo.hexforged_artifices.util;

import net.minecraft.util.StringRepresentable;

public enum VinePart implements StringRepresentable {
    TOP,
    MIDDLE,
    BOTTOM;

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase();
    }
}
