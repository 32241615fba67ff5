package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.talrizo.hexforged_artifices.blockentity.AlloyFurnaceBlockEntity;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Fuel-fired furnace that alloys up to three inputs into one result. LIT while fuel burns.
 */
public class AlloyFurnaceBlock extends Block implements EntityBlock {
    /**
     * The front. It faces the player who placed the block, and MachineBlockEntity.toRelative
     * reads it as relative NORTH.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public AlloyFurnaceBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT);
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
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof AlloyFurnaceBlockEntity be) {
            be.loadDroppedItemData(stack, level.registryAccess());
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlloyFurnaceBlockEntity(ModBlockEntities.ALLOY_FURNACE.get(), pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The block entity only works on the server, so the client gets no ticker.
        if (level.isClientSide || type != ModBlockEntities.ALLOY_FURNACE.get()) return null;
        return (lvl, pos, st, be) -> AlloyFurnaceBlockEntity.tick(lvl, pos, st, (AlloyFurnaceBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With the wrench in the main hand the click is passed on, so the wrench's side cycling
        // runs and no menu opens.
        if (player.getMainHandItem().getItem() instanceof HexWrenchItem) return InteractionResult.PASS;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MenuProvider provider) {
            // The position goes along so the client menu can find the block entity.
            player.openMenu(provider, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
