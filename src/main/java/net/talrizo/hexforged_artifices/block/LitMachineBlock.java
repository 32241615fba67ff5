/*
 * Adds a LIT flag to a facing machine's block state, starting unlit, and sends every empty-hand
 * click to the base openMenu, which passes wrench clicks on and opens the block entity's menu on
 * the server.
 */
package net.talrizo.hexforged_artifices.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;

/**
 * A facing machine with a menu and a LIT state, which its block entity sets while it works.
 */
public abstract class LitMachineBlock<E extends MachineBlockEntity> extends FacingMachineBlock<E> {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    protected LitMachineBlock(Properties properties, Supplier<BlockEntityType<E>> blockEntityType, BlockEntityTicker<E> ticker) {
        super(properties, blockEntityType, ticker);
        // Builds on the default state already registered, so any value set there is kept and LIT
        // is added as false.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // This override does not call super, so FACING must be listed here as well; without it the
        // states would have no facing property.
        builder.add(FACING, LIT);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The state and hit position play no part; every empty-hand use goes to the shared menu
        // logic.
        return openMenu(level, pos, player);
    }
}
