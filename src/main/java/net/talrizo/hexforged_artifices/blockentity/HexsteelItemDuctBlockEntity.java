/*
 * Item duct registered under the hexsteel duct type, overriding the base duct's transfer cooldown
 * and increment speed.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class HexsteelItemDuctBlockEntity extends ItemDuctBlockEntity {

    public HexsteelItemDuctBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HEXSTEEL_ITEM_DUCT.get(), pos, state);
    }

    @Override
    public int getTransferCooldown() {
        return 6;
    }

    @Override
    public float getIncrementSpeed() {
        // Together with the cooldown: 6 × 0.166 = 0.996, just under 1.
        return 0.166f;
    }
}
