package net.talrizo.hexforged_artifices.item.blockitem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.talrizo.hexforged_artifices.blockentity.AnimaNetworkBlockEntity;

/**
 * Shared by the Bound, Empowered and Ascended Vessels, and the base of the relay and node items.
 * The mana line comes from MachineBlockItem; the Shift block reads the links and rate from the
 * placed block's own entity, so no tier is written here.
 */
public class BoundVesselBlockItem extends MachineBlockItem {
    private final String description;

    public BoundVesselBlockItem(Block pBlock, Item.Properties pProperties) {
        this(pBlock, pProperties, " Stores Anima and pushes it to linked consumers first.");
    }

    protected BoundVesselBlockItem(Block pBlock, Item.Properties pProperties, String description) {
        super(pBlock, pProperties);
        this.description = description;
    }

    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext pContext, List<Component> pTooltip, TooltipFlag pFlag) {
        super.appendHoverText(pStack, pContext, pTooltip, pFlag);

        // Screen is a client class; tooltips are only built on the client.
        if (Screen.hasShiftDown()) {
            if (!(getBlock() instanceof EntityBlock entityBlock)
                    || !(entityBlock.newBlockEntity(BlockPos.ZERO, getBlock().defaultBlockState()) instanceof AnimaNetworkBlockEntity network)) {
                return;
            }
            pTooltip.add(Component.literal(" Max Links: ").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(String.valueOf(network.getMaxConnections())).withStyle(ChatFormatting.GRAY)));
            pTooltip.add(Component.literal(" Transfer Rate: ").withStyle(ChatFormatting.GOLD)
                    .append(Component.literal(network.getTransferRate() + " Anima/tick").withStyle(ChatFormatting.GRAY)));
            pTooltip.add(Component.literal(description).withStyle(ChatFormatting.DARK_GRAY));
        } else {
            pTooltip.add(Component.literal("Hold ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("[Shift]").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" for information").withStyle(ChatFormatting.GRAY)));
        }
    }
}
