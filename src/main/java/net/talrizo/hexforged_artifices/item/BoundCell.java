/*
 * Mana cell item with a fixed capacity of 5000 mana.
 */
package net.talrizo.hexforged_artifices.item;

public class BoundCell extends ManaCellItem {
    public BoundCell(Properties properties) {
        super(properties, 5000L);
    }
}
