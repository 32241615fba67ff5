package net.talrizo.hexforged_artifices.compat.jade;

import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Implement this on a BlockEntity to expose machine inventory data to Jade.
 */
public interface IJadeMachineProvider {
    /**
     * Every index returned by the two slot methods below must be a valid slot in this handler.
     */
    ItemStackHandler getJadeInventory();
    /** Input slot indices in the same order as RecipeInputs display */
    int[] getJadeInputSlots();
    /** Output slot index, or a negative value if no output */
    int getJadeOutputSlot();
    float getJadeProgress();
}
