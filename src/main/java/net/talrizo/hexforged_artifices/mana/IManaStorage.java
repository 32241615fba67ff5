/*
 * Mana container contract whose defaults derive free space, fullness, emptiness and fill fraction
 * from getMana and getMaxMana, so implementers supply those two plus insert, extract and the
 * permission flags.
 */
package net.talrizo.hexforged_artifices.mana;

public interface IManaStorage {
    long getMana();

    long getMaxMana();

    long insertMana(long amount, ManaAction action);

    long extractMana(long amount, ManaAction action);

    boolean canInsert();

    boolean canExtract();

    default long getFreeSpace() {
        return getMaxMana() - getMana();
    }
    default boolean isFull() {
        return getMana() >= getMaxMana();
    }
    default boolean isEmpty() {
        return getMana() <= 0;
    }
    default float getFillFraction() {
        if (getMaxMana() <= 0) return 0f;
        return (float) getMana() / getMaxMana();
    }
}
