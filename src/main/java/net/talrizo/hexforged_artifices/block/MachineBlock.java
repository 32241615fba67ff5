package net.talrizo.hexforged_artifices.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the machine and producer blocks. Each holds one MachineBlockEntity of its own type,
 * created by that type's factory and ticked on the server by the ticker the subclass passes in.
 */
public abstract class MachineBlock<E extends MachineBlockEntity> extends Block implements EntityBlock {
    private final Supplier<BlockEntityType<E>> blockEntityType;
    private final BlockEntityTicker<E> ticker;

    protected MachineBlock(Properties properties, Supplier<BlockEntityType<E>> blockEntityType, BlockEntityTicker<E> ticker) {
        super(properties);
        this.blockEntityType = blockEntityType;
        this.ticker = ticker;
    }

    /**
     * A machine picked up with the wrench carries its mana, sides and inventory on the item; they
     * go back into the new block entity here.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        loadDroppedItemData(level, pos, stack);
    }

    /**
     * On the server, loads the data a wrenched block's item carries into the MachineBlockEntity
     * at pos; the network blocks and the monolith use it too.
     */
    static void loadDroppedItemData(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MachineBlockEntity be) {
            be.loadDroppedItemData(stack, level.registryAccess());
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return blockEntityType.get().create(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The block entity only works on the server, so the client gets no ticker.
        if (level.isClientSide || type != blockEntityType.get()) return null;
        return (BlockEntityTicker<T>) ticker;
    }

    /**
     * Opens the block entity's menu; machines with a menu call this from useWithoutItem.
     */
    protected InteractionResult openMenu(Level level, BlockPos pos, Player player) {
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
