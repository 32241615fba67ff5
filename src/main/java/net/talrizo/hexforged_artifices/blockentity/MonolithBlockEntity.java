package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.mana.IManaConsumer;
import net.talrizo.hexforged_artifices.util.MonolithTier;

/**
 * Mana tank of a monolith pillar, sized by its MonolithTier (10k, 50k or 250k). The Fusion Altar
 * draws each ritual's cost from the four monoliths through extractMana, so extraction is allowed.
 * It is filled through network links or an attached node. CONSUMER priority makes vessels and
 * relays push into it, since the altar is what spends its mana.
 */
public class MonolithBlockEntity extends MachineBlockEntity implements IManaConsumer {
    public static final int MAX_CONNECTIONS = 4;

    public MonolithBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MonolithTier tier) {
        super(type, pos, state, tier.getManaBuffer(), FlowPriority.CONSUMER);
    }

    /**
     * Only sends the batched client update, so Jade and the wand overlay see the altar's drain.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, MonolithBlockEntity be) {
        if (level.isClientSide) return;
        syncIfDirty(level, pos, state, be);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }
}
