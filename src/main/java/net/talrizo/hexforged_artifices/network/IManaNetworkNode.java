/*
 * Stores a mana node's links to other block positions as a list. Default methods check link limits
 * and membership, and write or read the list as an NBT long array. The array is keyed
 * "Connections", with each position packed to a long.
 */
package net.talrizo.hexforged_artifices.network;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public interface IManaNetworkNode {
    List<BlockPos> getConnections();

    boolean connectTo(BlockPos pos);

    void disconnectFrom(BlockPos pos);

    int getMaxConnections();

    default boolean isConnectedTo(BlockPos other) {
        return getConnections().contains(other);
    }

    default boolean canConnect() {
        // The link limit is strict. A node whose list already holds getMaxConnections entries
        // reports false.
        return getConnections().size() < getMaxConnections();
    }

    default void saveConnections(CompoundTag tag) {
        long[] serialized = getConnections().stream()
                .mapToLong(BlockPos::asLong)
                .toArray();
        tag.putLongArray("Connections", serialized);
    }

    default void loadConnections(CompoundTag tag, List<BlockPos> targetList) {
        // The target is cleared even when the tag has no "Connections" key, so a tag saved with no
        // links leaves an empty list.
        targetList.clear();
        if (tag.contains("Connections")) {
            for (long l : tag.getLongArray("Connections")) {
                targetList.add(BlockPos.of(l));
            }
        }
    }
}
