// Stand-in for Jade 15's snownee.jade.impl.BlockAccessorImpl: a looked-at block, read from the given level.
package snownee.jade.impl;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import snownee.jade.api.BlockAccessor;

/**
 * Reads the block state and block entity from the level on every call instead of holding them, so
 * later changes to the level show through, while Jade's accessor keeps the ones it was built with.
 */
public class BlockAccessorImpl implements BlockAccessor {
    private final Level level;
    private final Player player;
    private final BlockHitResult hit;
    private final CompoundTag serverData;
    private final boolean showDetails;

    /** Stand-in constructor: the block state and block entity are read from the level at the hit position. */
    public BlockAccessorImpl(Level level, Player player, BlockHitResult hit, CompoundTag serverData, boolean showDetails) {
        this.level = level;
        this.player = player;
        this.hit = hit;
        this.serverData = serverData;
        this.showDetails = showDetails;
    }

    @Override public Level getLevel() { return level; }

    @Override public Player getPlayer() { return player; }

    @Override public CompoundTag getServerData() { return serverData; }

    @Override public BlockHitResult getHitResult() { return hit; }

    @Override public boolean showDetails() { return showDetails; }

    @Override public Object getTarget() { return getBlockEntity(); }

    @Override public BlockState getBlockState() { return level.getBlockState(hit.getBlockPos()); }

    @Override public Block getBlock() { return getBlockState().getBlock(); }

    @Override public BlockEntity getBlockEntity() { return level.getBlockEntity(hit.getBlockPos()); }

    @Override public BlockPos getPosition() { return hit.getBlockPos(); }

    @Override public Direction getSide() { return hit.getDirection(); }
}
