/*
 * Block for the mana charger: HexChargerBlockEntity.tick is handed to MachineBlock as the ticker,
 * and an empty-hand use opens the charger's menu instead of the default block use.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.blockentity.HexChargerBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

/**
 * Charges mana items from its buffer. It has no state property of its own.
 */
public class HexChargerBlock extends MachineBlock<HexChargerBlockEntity> {
    public HexChargerBlock(Properties properties) {
        // The block entity type is passed as the registry supplier, so it is read only when
        // MachineBlock needs it, not at construction.
        super(properties, ModBlockEntities.HEX_CHARGER, HexChargerBlockEntity::tick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The result of MachineBlock.openMenu is returned as is, so that method decides success
        // for each side.
        return openMenu(level, pos, player);
    }
}
