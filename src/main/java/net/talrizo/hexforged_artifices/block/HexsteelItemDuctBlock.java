/*
 * Duct block that pairs its own block entity with the shared ItemDuctBlockEntity tick logic,
 * choosing a client or server tick by side.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.blockentity.HexsteelItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.blockentity.ItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * The hexsteel duct (id hexsteel_item_ring). ItemDuctBlock is a plain Block, so the ticker casts by
 * hand: the server routes items, the client only moves them for rendering.
 */
public class HexsteelItemDuctBlock extends ItemDuctBlock {
    public HexsteelItemDuctBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block entity is built directly rather than through the registered type's factory, so
        // this class and HexsteelItemDuctBlockEntity must agree on the type.
        return new HexsteelItemDuctBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Any other type gets no ticker; this check is what lets both lambdas below cast the
        // entity to ItemDuctBlockEntity.
        if (type != ModBlockEntities.HEXSTEEL_ITEM_DUCT.get()) return null;
        if (level.isClientSide) {
            // On the client, clientTick only advances item movement for rendering.
            return (lvl, pos, st, be) -> ItemDuctBlockEntity.clientTick(lvl, pos, st, (ItemDuctBlockEntity) be);
        }
        // On the server, serverTick moves items between ducts and containers.
        return (lvl, pos, st, be) -> ItemDuctBlockEntity.serverTick(lvl, pos, st, (ItemDuctBlockEntity) be);
    }
}
