/*
 * Names the bottom, middle and top sections, serialized as the lowercase constant name.
 */
package net.talrizo.hexforged_artifices.util;

import net.minecraft.util.StringRepresentable;

public enum MonolithPart implements StringRepresentable {
    BOTTOM,
    MIDDLE,
    TOP;

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase();
    }
}
