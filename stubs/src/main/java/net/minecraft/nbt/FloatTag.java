// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.FloatTag: a float NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;
    public static final FloatTag ZERO = new FloatTag(0.0F);

    FloatTag(float data) { this.data = data; }

    /**
     * Zero gets a new tag here; the game returns ZERO.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "f"; }
}
