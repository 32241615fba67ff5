/*
 * Holds one mana counter bounded by a fixed capacity, with flags gating outside insertion and
 * extraction. Transfers compute how much fits, apply it only for EXECUTE, and fire the optional
 * listener when the counter actually moves. Saving and loading go through a nested NBT compound.
 */
package net.talrizo.hexforged_artifices.mana;

import net.minecraft.nbt.CompoundTag;

public class ManaStorage implements IManaStorage {

    private long mana;
    private final long maxMana;
    private final boolean canInsert;
    private final boolean canExtract;

    // Callback optionnel lancé après chaque insertion/extraction effective
    private Runnable onChange;

    public ManaStorage(final long maxMana, final boolean canInsert, final boolean canExtract) {
        this.maxMana = maxMana;
        this.canInsert = canInsert;
        this.canExtract = canExtract;
    }

    public ManaStorage(final long maxMana) { this(maxMana, true, true);}

    /**
     * Replaces any earlier listener and returns this so it can be chained after the constructor.
     */
    public ManaStorage withChangeListener(final Runnable onChange) {
        this.onChange = onChange;
        return this;
    }

    @Override
    public long getMana() {return this.mana;}

    @Override
    public long getMaxMana() {return maxMana;}

    @Override
    public boolean canInsert() {return canInsert;}

    @Override
    public boolean canExtract() {return canExtract;}

    @Override
    public long insertMana(final long amount, final ManaAction action) {
        // A locked storage or a non-positive request hands the whole amount back as surplus.
        if (!canInsert || amount <= 0) return amount;
        // Capped by free space: with max 1000 and mana 900, inserting 250 accepts 100 and the
        // method returns 150 as surplus.
        final long accepted = Math.min(amount, maxMana - mana);
        if (action.isExecute() && accepted > 0) {
            mana += accepted;
            notifyChange();
        }
        return amount - accepted;//surplus
    }

    @Override
    public long extractMana(final long amount, final ManaAction action) {
        if (!canExtract || amount <= 0) return 0;
        final long extracted = Math.min(amount, mana);
        if (action.isExecute() && extracted > 0) {
            mana -= extracted;
            notifyChange();
        }
        return extracted;
    }

    /**
     * Same as extractMana but ignores the canExtract flag, so the owner can drain a storage that
     * refuses outside extraction.
     */
    public long extractManaInternal(long amount, final ManaAction action) {
        if (amount <= 0) return 0;
        final long extracted = Math.min(amount, mana);
        if (action.isExecute() && extracted > 0) {
            mana -= extracted;
            notifyChange();
        }
        return extracted;
    }

    private void notifyChange() {
        if (onChange != null) onChange.run();
    }

    public void setMana(final long amount) {
        // Clamps to 0..maxMana and fires no listener, unlike the transfer methods.
        this.mana = Math.max(0, Math.min(amount, maxMana));
    }

    //-----------------NBT Save/Load
    public void saveToNbt(final CompoundTag tag) {
        final CompoundTag sub = new CompoundTag();
        sub.putLong("Mana", mana);
        tag.put("ManaStorage", sub);
    }

    /**
     * Without the ManaStorage compound the current value stays as it is.
     */
    public void loadFromNbt(final CompoundTag tag) {
        if (tag.contains("ManaStorage")) {
            this.mana = tag.getCompound("ManaStorage").getLong("Mana");
        }
    }
}
