// Stand-in for Minecraft 1.21.1's net.minecraft.world.Container: only the members callers use.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container extends Clearable {
    int DEFAULT_DISTANCE_BUFFER = 4;

    ItemStack getItem(int slot);
    ItemStack removeItem(int slot, int amount);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    boolean stillValid(Player player);

    default int getMaxStackSize() { return 99; }
    default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

    static boolean stillValidBlockEntity(BlockEntity be, Player player) { return stillValidBlockEntity(be, player, DEFAULT_DISTANCE_BUFFER); }

    static boolean stillValidBlockEntity(BlockEntity be, Player player, int buffer) {
        if (be.getLevel() == null || be.getLevel().getBlockEntity(be.getBlockPos()) != be) return false;
        double r = 4.5 + buffer;
        double dx = player.getX() - (be.getBlockPos().getX() + 0.5), dy = player.getY() - (be.getBlockPos().getY() + 0.5), dz = player.getZ() - (be.getBlockPos().getZ() + 0.5);
        return dx * dx + dy * dy + dz * dz <= r * r;
    }
}
