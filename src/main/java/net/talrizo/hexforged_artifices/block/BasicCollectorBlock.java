package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.talrizo.hexforged_artifices.blockentity.BasicCollectorBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Producer that harvests the bloom in front of it.
 */
public class BasicCollectorBlock extends Block implements EntityBlock {
    /**
     * The front faces the player who placed the block; the back, opposite FACING, hands mana
     * straight to the block behind. The basic collector harvests the block in front.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public BasicCollectorBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * A machine picked up with the wrench carries its mana, sides and inventory on the item; they
     * go back into the new block entity here.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof BasicCollectorBlockEntity be) {
            be.loadDroppedItemData(stack, level.registryAccess());
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BasicCollectorBlockEntity(ModBlockEntities.BASIC_COLLECTOR.get(), pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The block entity only works on the server, so the client gets no ticker.
        if (level.isClientSide || type != ModBlockEntities.BASIC_COLLECTOR.get()) return null;
        return (lvl, pos, st, be) -> BasicCollectorBlockEntity.tick(lvl, pos, st, (BasicCollectorBlockEntity) be);
    }
}
