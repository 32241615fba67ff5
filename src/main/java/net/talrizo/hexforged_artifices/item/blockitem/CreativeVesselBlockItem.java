package net.talrizo.hexforged_artifices.item.blockitem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * The creative vessel holds Long.MAX_VALUE / 2, so a "current / max" line would print a huge
 * number. Like Jade, the tooltip shows it as infinite. It is not a mana item, so a charger never
 * tries to fill it.
 */
public class CreativeVesselBlockItem extends BlockItem {

    public CreativeVesselBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }

    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext pContext, List<Component> pTooltip, TooltipFlag pFlag) {
        super.appendHoverText(pStack, pContext, pTooltip, pFlag);
        pTooltip.add(Component.translatable("tooltip.hexforged_artifices.anima_infinite").withStyle(ChatFormatting.LIGHT_PURPLE));
    }
}
