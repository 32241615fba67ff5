package net.talrizo.hexforged_artifices.block;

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
import net.talrizo.hexforged_artifices.blockentity.AscendedRelayBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.MachineBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.RelayBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Highest relay tier: evens out mana between its links. AscendedRelayBlockEntity ticks on the server through
 * RelayBlockEntity.tick.
 */
public class AscendedRelayBlock extends BaseEntityBlock {
    public AscendedRelayBlock(Properties properties) {
        super(properties);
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
        return new AscendedRelayBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Mana only moves on the server. The client copy follows through the batched sync.
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.ASCENDED_RELAY.get(), RelayBlockEntity::tick);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // A block picked up with the wrench carries its mana and side modes in CUSTOM_DATA. Its
        // links are not kept, because they pointed from the old position.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MachineBlockEntity machine) {
            machine.loadDroppedItemData(stack, level.registryAccess());
        }
    }
}
