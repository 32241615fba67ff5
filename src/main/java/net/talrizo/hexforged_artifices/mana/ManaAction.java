/*
 * Chooses whether a mana transfer is applied or only computed.
 */
package net.talrizo.hexforged_artifices.mana;

public enum ManaAction {
    EXECUTE,
    SIMULATE;

    public boolean isExecute() {return this == EXECUTE;}
    public boolean isSimulate() {return this == SIMULATE;}
}
