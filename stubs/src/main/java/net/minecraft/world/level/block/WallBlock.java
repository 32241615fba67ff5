// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.WallBlock: the post and waterlogging only
// (side heights are not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class WallBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public WallBlock(Properties properties) {
        super(properties);
        // Nothing here ever changes UP from neighbours, unlike Minecraft, which recomputes the
        // post as walls connect.
        registerDefaultState(defaultBlockState().setValue(UP, true).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(UP, WATERLOGGED); }
}
