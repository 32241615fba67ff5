// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtUtils: BlockPos and UUID helpers.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;

import java.util.Optional;
import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {}

    /** BlockPos as an int array [x, y, z]. */
    public static Tag writeBlockPos(BlockPos pos) { return new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()}); }

    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] a = tag.getIntArray(key);
        return a.length == 3 ? Optional.of(new BlockPos(a[0], a[1], a[2])) : Optional.empty();
    }

    public static IntArrayTag createUUID(UUID id) {
        CompoundTag c = new CompoundTag();
        c.putUUID("u", id);
        return (IntArrayTag) c.get("u");
    }

    public static UUID loadUUID(Tag tag) {
        CompoundTag c = new CompoundTag();
        c.put("u", tag);
        return c.getUUID("u");
    }
}
