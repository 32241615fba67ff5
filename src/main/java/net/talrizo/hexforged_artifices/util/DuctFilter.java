/*
 * Decides whether an item stack passes a five-slot filter in pass-all, whitelist or blacklist
 * mode, and saves and loads that setup to NBT. A slot matches by item tag when its tag mode is on
 * and a tag string is set. Otherwise it matches by item and components when checkNBT is set, and
 * otherwise by item alone.
 */
package net.talrizo.hexforged_artifices.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class DuctFilter {
    public enum Mode { NONE, WHITELIST, BLACKLIST }

    public static final int SLOT_COUNT = 5;

    public final ItemStackHandler filterInventory = new ItemStackHandler(SLOT_COUNT);
    public Mode mode = Mode.NONE;
    public boolean checkNBT = false;

    /**
     * These arrays run parallel to the filterInventory slots. A null or empty selectedTag makes
     * the slot fall back to item matching even with tagMode on.
     */
    public final boolean[] tagMode = new boolean[SLOT_COUNT];
    public final String[] selectedTag = new String[SLOT_COUNT];

    public boolean matches(ItemStack stack) {
        // Empty stacks are rejected even in NONE mode.
        if (stack.isEmpty()) return false;
        if (mode == Mode.NONE) return true;

        boolean hasMatch = false;
        for (int i = 0; i < filterInventory.getSlots(); i++) {
            ItemStack filterStack = filterInventory.getStackInSlot(i);
            // Empty filter slots are skipped, so a slot with a tag selected still needs an item in
            // it to count.
            if (filterStack.isEmpty()) continue;

            if (tagMode[i] && selectedTag[i] != null && !selectedTag[i].isEmpty()) {
                if (matchesTag(stack, selectedTag[i])) {
                    hasMatch = true;
                    break;
                }
            } else if (checkNBT) {
                if (ItemStack.isSameItemSameComponents(stack, filterStack)) {
                    hasMatch = true;
                    break;
                }
            } else {
                if (stack.is(filterStack.getItem())) {
                    hasMatch = true;
                    break;
                }
            }
        }

        // A blacklist passes when no slot matched. For example, an all-empty blacklist lets every
        // non-empty stack through, while an all-empty whitelist blocks all of them.
        return mode == Mode.WHITELIST ? hasMatch : !hasMatch;
    }

    private boolean matchesTag(ItemStack stack, String tagString) {
        ResourceLocation id = ResourceLocation.tryParse(tagString);
        // Tag strings that don't parse match nothing.
        if (id == null) return false;

        TagKey<Item> tagKey = TagKey.create(Registries.ITEM, id);
        return stack.is(tagKey);
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("Inventory", filterInventory.serializeNBT(registries));
        tag.putInt("FilterMode", mode.ordinal());
        tag.putBoolean("CheckNBT", checkNBT);
        for (int i = 0; i < SLOT_COUNT; i++) {
            tag.putBoolean("TagMode" + i, tagMode[i]);
            tag.putString("SelectedTag" + i, selectedTag[i] == null ? "" : selectedTag[i]);
        }
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        filterInventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        int modeOrdinal = tag.getInt("FilterMode");
        // A missing key reads as 0, which is NONE. The modulo folds a too-large ordinal back into
        // range, so 4 maps to WHITELIST.
        mode = Mode.values()[modeOrdinal % Mode.values().length];
        checkNBT = tag.getBoolean("CheckNBT");

        for (int i = 0; i < SLOT_COUNT; i++) {
            tagMode[i] = tag.getBoolean("TagMode" + i);
            String t = tag.getString("SelectedTag" + i);
            selectedTag[i] = t.isEmpty() ? null : t;
        }
    }
}
