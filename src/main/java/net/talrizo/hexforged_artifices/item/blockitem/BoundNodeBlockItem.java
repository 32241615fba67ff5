package net.talrizo.hexforged_artifices.item.blockitem;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Shared by the Bound, Empowered and Ascended Nodes: the vessel item's tooltip with its own
 * description line.
 */
public class BoundNodeBlockItem extends BoundVesselBlockItem {

    public BoundNodeBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties, " Exchanges Anima with the machine it is placed against.");
    }
}
