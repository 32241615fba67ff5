// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.ChestBlock: a single chest holding a ChestBlockEntity
// (no facing, no double chests, no menu).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No getRenderShape override, so this chest keeps INVISIBLE from BaseEntityBlock, where vanilla's
 * ChestBlock returns ENTITYBLOCK_ANIMATED.
 */
public class ChestBlock extends BaseEntityBlock {
    protected final Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType;

    public ChestBlock(Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties);
        this.blockEntityType = blockEntityType;
    }

    /**
     * Null in this stub, while vanilla's ChestBlock returns its codec.
     */
    @Override
    protected MapCodec<? extends ChestBlock> codec() { return null; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
}
