// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.AxeItem: a click strips the block through its AXE_STRIP tool
// modification (scraping, waxing and tool damage are not modelled).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

public class AxeItem extends Item {
    public AxeItem(Tier tier, Properties properties) { super(properties.durability(tier.getUses())); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockState stripped = level.getBlockState(context.getClickedPos()).getToolModifiedState(context, ItemAbilities.AXE_STRIP, false);
        if (stripped == null) return InteractionResult.PASS;
        if (!level.isClientSide) level.setBlock(context.getClickedPos(), stripped, 11);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
