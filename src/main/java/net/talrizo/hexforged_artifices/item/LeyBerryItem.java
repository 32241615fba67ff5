package net.talrizo.hexforged_artifices.item;

import net.minecraft.world.item.ItemNameBlockItem;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

/**
 * The berries plant the ley bush, which has no item of its own. ItemNameBlockItem keeps the
 * item's own name ("Ley Berries") instead of the bush's.
 */
public class LeyBerryItem extends ItemNameBlockItem {
    /**
     * Built during item registration, after the blocks, so LEY_BUSH is already bound here.
     */
    public LeyBerryItem(Properties properties) {
        super(ModBlocks.LEY_BUSH.get(), properties);
    }
}
