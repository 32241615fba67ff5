/*
 * Lists the states a duct side connection can take, each paired with the lowercase name that
 * getSerializedName returns.
 */
package net.talrizo.hexforged_artifices.util;

import net.minecraft.util.StringRepresentable;

public enum DuctConnection implements StringRepresentable {
    NONE("none"),
    CONNECTED("connected"),
    ATTACHED("attached"),
    BLOCKED("blocked"),
    INPUT("input"),
    OUTPUT("output");

    private final String name;

    DuctConnection(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
