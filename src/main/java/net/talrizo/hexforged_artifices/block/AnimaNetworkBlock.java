package net.talrizo.hexforged_artifices.block;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.blockentity.AnimaNetworkBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the Anima network blocks: vessels, relays and nodes. Each holds one block entity of its
 * own type, created by that type's factory and ticked on the server by the ticker the subclass
 * passes in.
 */
public abstract class AnimaNetworkBlock<E extends AnimaNetworkBlockEntity> extends BaseEntityBlock {
    private final Supplier<BlockEntityType<E>> blockEntityType;
    private final BlockEntityTicker<E> ticker;

    protected AnimaNetworkBlock(Properties properties, Supplier<BlockEntityType<E>> blockEntityType, BlockEntityTicker<E> ticker) {
        super(properties);
        this.blockEntityType = blockEntityType;
        this.ticker = ticker;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock hides the block model by default. This block keeps its model, and
        // ManaConnectionRenderer only adds the link beams on top.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return blockEntityType.get().create(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Mana only moves on the server. The client copy follows through the batched sync.
        return level.isClientSide ? null : createTickerHelper(type, blockEntityType.get(), ticker);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // A block picked up with the wrench carries its mana and side modes in CUSTOM_DATA. Its
        // links are not kept, because they pointed from the old position.
        MachineBlock.loadDroppedItemData(level, pos, stack);
    }
}
