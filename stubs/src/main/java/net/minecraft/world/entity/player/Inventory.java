// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: 36 main slots, 4 armor, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final int SELECTION_SIZE = 9;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private boolean canStack(ItemStack in, ItemStack onto) {
        return !in.isEmpty() && ItemStack.isSameItemSameComponents(in, onto) && in.isStackable() && in.getCount() < getMaxStackSize(in);
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (canStack(getItem(selected), stack)) return selected;
        if (canStack(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (canStack(items.get(i), stack)) return i;
        return -1;
    }

    /** Moves the whole stack in (onto equal stacks first, then free slots). Returns true when anything was taken; the given stack shrinks. */
    public boolean add(ItemStack stack) { return add(-1, stack); }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged() || !stack.isStackable()) {
            if (slot == -1) slot = getFreeSlot();
            if (slot >= 0) {
                items.set(slot, stack.copyAndClear());
                if (player != null && player.isCreative()) stack.setCount(0);
                return true;
            }
            if (player != null && player.isCreative()) { stack.setCount(0); return true; }
            return false;
        }
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            int target = slot == -1 ? getSlotWithRemainingSpace(stack) : slot;
            if (target == -1) target = getFreeSlot();
            if (target == -1) break;
            ItemStack there = getItem(target);
            if (there.isEmpty()) {
                int n = Math.min(stack.getCount(), getMaxStackSize(stack));
                setItem(target, stack.split(n));
            } else {
                int n = Math.min(stack.getCount(), getMaxStackSize(there) - there.getCount());
                if (n <= 0) break;
                there.grow(n);
                stack.shrink(n);
            }
            if (slot != -1) break;
        }
        if (player != null && player.isCreative() && !stack.isEmpty()) { stack.setCount(0); return true; }
        return stack.getCount() < before;
    }

    /** Adds the stack, dropping what does not fit at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty() && player != null) player.drop(stack.copyAndClear(), false);
    }

    private NonNullList<ItemStack> compartmentOf(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override public ItemStack getItem(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartmentOf(s);
        return list == null ? ItemStack.EMPTY : list.get(s[0]);
    }

    @Override public void setItem(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartmentOf(s);
        if (list != null) list.set(s[0], stack);
    }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack there = getItem(slot);
        if (there.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack out = there.split(amount);
        if (there.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return out;
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY); }
    @Override public Component getName() { return Component.translatable("container.inventory"); }
}
