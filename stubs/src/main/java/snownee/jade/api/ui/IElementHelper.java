// Stand-in for Jade 15's snownee.jade.api.ui.IElementHelper: makes tooltip elements.
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import snownee.jade.impl.ui.ElementHelper;

/**
 * Offers only these element kinds, while Jade's helper has more, such as fluid elements.
 */
public interface IElementHelper {
    static IElementHelper get() { return ElementHelper.INSTANCE; }

    IElement text(Component component);

    IElement item(ItemStack stack);

    IElement item(ItemStack stack, float scale);

    IElement spacer(int width, int height);

    IElement sprite(ResourceLocation sprite, int width, int height);

    ProgressStyle progressStyle();

    IElement progress(float progress, Component text, ProgressStyle style, BoxStyle boxStyle, boolean canDecrease);
}
