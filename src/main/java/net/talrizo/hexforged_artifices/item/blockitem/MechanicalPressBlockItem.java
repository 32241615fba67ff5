package net.talrizo.hexforged_artifices.item.blockitem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Plain block item: the mechanical press holds no mana, so MachineBlockItem would add nothing.
 */
public class MechanicalPressBlockItem extends BlockItem {

    public MechanicalPressBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }
}
