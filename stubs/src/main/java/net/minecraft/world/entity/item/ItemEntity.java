// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.item.ItemEntity: holds a stack at a position.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return item; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    /**
     * Only counts down the delay and removes empty stacks; the game's tick also moves, merges and
     * despawns the item.
     */
    @Override public void tick() { super.tick(); if (pickupDelay > 0) pickupDelay--; if (item.isEmpty()) discard(); }
    @Override public String toString() { return "ItemEntity[" + item + " @ " + getX() + "," + getY() + "," + getZ() + "]"; }
}
