/*
 * Read-only view of a current and a maximum mana amount.
 */
package net.talrizo.hexforged_artifices.mana;

public interface IJadeManaProvider {
    long getMana();
    long getMaxMana();
}
