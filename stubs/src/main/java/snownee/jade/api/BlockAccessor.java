// Stand-in for Jade 15's snownee.jade.api.BlockAccessor: the looked-at block.
package snownee.jade.api;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockAccessor extends Accessor<BlockHitResult> {
    BlockEntity getBlockEntity();
}
