// Stand-in only (Jade's element classes in the game): one tooltip element, keeping what it was built from.
package snownee.jade.impl.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.ProgressStyle;

public class StandInElement implements IElement {
    public enum Kind { TEXT, ITEM, SPACER, SPRITE, PROGRESS }

    public final Kind kind;
    public Component text;
    public ItemStack stack;
    public float scale = 1f;
    public ResourceLocation sprite;
    public float progress;
    public ProgressStyle progressStyle;
    public BoxStyle boxStyle;
    public boolean canDecrease;
    private Vec2 size;

    public StandInElement(Kind kind, Vec2 defaultSize) {
        this.kind = kind;
        this.size = defaultSize;
    }

    @Override
    public IElement size(Vec2 size) {
        this.size = size;
        return this;
    }

    @Override
    public String toString() {
        return switch (kind) {
            case TEXT -> text.getString();
            case ITEM -> "[item " + stack + "]";
            case SPACER -> "[spacer]";
            case SPRITE -> "[sprite " + sprite + "]";
            case PROGRESS -> "[progress " + progress + "]";
        };
    }
}
