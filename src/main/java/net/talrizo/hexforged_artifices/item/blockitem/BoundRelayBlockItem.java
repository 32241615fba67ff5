package net.talrizo.hexforged_artifices.item.blockitem;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Shared by the Bound, Empowered and Ascended Relays: the vessel item's tooltip with its own
 * description line.
 */
public class BoundRelayBlockItem extends BoundVesselBlockItem {

    public BoundRelayBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties, " Evens out Anima between its links.");
    }
}
