/*
 * Places the duct block with BlockItem's default behaviour, adding no tooltip or override, only a
 * constructor that passes its arguments through.
 */
package net.talrizo.hexforged_artifices.item.blockitem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Plain block item for the hexsteel duct.
 */
public class HexsteelItemDuctBlockItem extends BlockItem {

    public HexsteelItemDuctBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }
}
