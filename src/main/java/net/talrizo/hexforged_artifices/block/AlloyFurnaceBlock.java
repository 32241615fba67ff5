package net.talrizo.hexforged_artifices.block;

import net.talrizo.hexforged_artifices.blockentity.AlloyFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Fuel-fired furnace that alloys up to three inputs into one result. LIT while fuel burns.
 */
public class AlloyFurnaceBlock extends LitMachineBlock<AlloyFurnaceBlockEntity> {
    public AlloyFurnaceBlock(Properties properties) {
        super(properties, ModBlockEntities.ALLOY_FURNACE, AlloyFurnaceBlockEntity::tick);
    }
}
