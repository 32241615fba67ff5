/*
 * Stores one SideMode per Direction, starting every face at NONE. Callers can read, set or cycle a
 * face, list the faces whose mode counts as input or output, persist the setup to NBT and make a
 * copy. Modes are saved as ints keyed by direction name under one "SideConfig" subtag.
 */
package net.talrizo.hexforged_artifices.side;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

public class SideConfig {

    /**
     * EnumMap iterates in Direction declaration order, so the face lists from getInputFaces and
     * getOutputFaces come out in that order.
     */
    private final EnumMap<Direction, SideMode> modes = new EnumMap<>(Direction.class);

    public SideConfig() {
        for (Direction dir : Direction.values()) {
            modes.put(dir, SideMode.NONE);
        }
    }

    public SideMode getMode(Direction dir) {
        return modes.getOrDefault(dir, SideMode.NONE);
    }

    public void setMode(Direction dir, SideMode mode) {
        modes.put(dir, mode);
    }

    /**
     * Stores and returns the mode from SideMode.next, so a caller can show the new setting without
     * reading it again.
     */
    public SideMode cycleMode(Direction dir) {
        SideMode next = getMode(dir).next();
        modes.put(dir, next);
        return next;
    }

    public List<Direction> getInputFaces() {
        return modes.entrySet().stream()
                .filter(e -> e.getValue().isInput())
                .map(Map.Entry::getKey)
                .toList();
    }

    public List<Direction> getOutputFaces() {
        return modes.entrySet().stream()
                .filter(e -> e.getValue().isOutput())
                .map(Map.Entry::getKey)
                .toList();
    }

    public void saveToNbt(CompoundTag tag) {
        CompoundTag sub = new CompoundTag();
        for (Direction dir : Direction.values()) {
            sub.putInt(dir.getName(), modes.get(dir).toInt());
        }
        tag.put("SideConfig", sub);
    }

    public void loadFromNbt(CompoundTag tag) {
        // A tag without the subtag leaves every current mode as it is, and a missing face key
        // keeps that face's mode.
        if (!tag.contains("SideConfig")) return;
        CompoundTag sub = tag.getCompound("SideConfig");
        for (Direction dir : Direction.values()) {
            if (sub.contains(dir.getName())) {
                modes.put(dir, SideMode.fromInt(sub.getInt(dir.getName())));
            }
        }
    }

    public SideConfig copy() {
        SideConfig copy = new SideConfig();
        for (Direction dir : Direction.values()) {
            // The copy gets its own map, so later setMode or cycleMode calls on either object
            // don't affect the other.
            copy.modes.put(dir, this.modes.get(dir));
        }
        return copy;
    }
}
