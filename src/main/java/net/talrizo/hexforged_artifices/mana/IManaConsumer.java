/*
 * Declares no methods; it only marks implementing classes by type.
 */
package net.talrizo.hexforged_artifices.mana;

public interface IManaConsumer {
}
