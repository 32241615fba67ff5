// Stand-in for Jade 15's snownee.jade.impl.ui.ElementHelper: builds StandInElements.
package snownee.jade.impl.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.ProgressStyle;

public class ElementHelper implements IElementHelper {
    public static final ElementHelper INSTANCE = new ElementHelper();

    @Override
    public IElement text(Component component) {
        StandInElement e = new StandInElement(StandInElement.Kind.TEXT,
                new Vec2(Minecraft.getInstance().font.width(component), Minecraft.getInstance().font.lineHeight));
        e.text = component;
        return e;
    }

    @Override
    public IElement item(ItemStack stack) { return item(stack, 1f); }

    @Override
    public IElement item(ItemStack stack, float scale) {
        StandInElement e = new StandInElement(StandInElement.Kind.ITEM, new Vec2(18 * scale, 18 * scale));
        e.stack = stack;
        e.scale = scale;
        return e;
    }

    @Override
    public IElement spacer(int width, int height) {
        return new StandInElement(StandInElement.Kind.SPACER, new Vec2(width, height));
    }

    @Override
    public IElement sprite(ResourceLocation sprite, int width, int height) {
        StandInElement e = new StandInElement(StandInElement.Kind.SPRITE, new Vec2(width, height));
        e.sprite = sprite;
        return e;
    }

    @Override
    public ProgressStyle progressStyle() { return new ProgressStyle(); }

    @Override
    public IElement progress(float progress, Component text, ProgressStyle style, BoxStyle boxStyle, boolean canDecrease) {
        // The size is fixed at 100 by 10 and ignores the text and fitContentX, whereas in Jade
        // fitContentX makes the bar's width follow its text.
        StandInElement e = new StandInElement(StandInElement.Kind.PROGRESS, new Vec2(100, 10));
        e.progress = progress;
        e.text = text;
        e.progressStyle = style;
        e.boxStyle = boxStyle;
        e.canDecrease = canDecrease;
        return e;
    }
}
