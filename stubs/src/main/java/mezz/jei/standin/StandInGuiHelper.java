// Stand-in only (JEI's GuiHelper in the game): drawables that draw through GuiGraphics.blit / renderItem.
package mezz.jei.standin;

import java.util.function.LongSupplier;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class StandInGuiHelper implements IGuiHelper {
    /** A region of a texture; masked draws cut the given number of pixels off each side. */
    public record TextureDrawable(ResourceLocation texture, int u, int v, int width, int height) implements IDrawableStatic {
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }

        @Override
        public void draw(GuiGraphics g, int x, int y) {
            draw(g, x, y, 0, 0, 0, 0);
        }

        @Override
        public void draw(GuiGraphics g, int x, int y, int maskTop, int maskBottom, int maskLeft, int maskRight) {
            int w = width - maskLeft - maskRight, h = height - maskTop - maskBottom;
            if (w > 0 && h > 0 && texture != null) g.blit(texture, x + maskLeft, y + maskTop, u + maskLeft, v + maskTop, w, h);
        }
    }

    /**
     * Reveals the drawable over ticksPerCycle ticks: LEFT fills from the left edge, RIGHT from the right, TOP empties
     * towards the bottom as the top is masked, BOTTOM masks from the bottom; inverted runs the cycle backwards.
     */
    public record AnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection,
                                   boolean inverted, LongSupplier ticks) implements IDrawableAnimated {
        @Override public int getWidth() { return drawable.getWidth(); }
        @Override public int getHeight() { return drawable.getHeight(); }

        @Override
        public void draw(GuiGraphics g, int x, int y) {
            boolean horizontal = startDirection == StartDirection.LEFT || startDirection == StartDirection.RIGHT;
            int size = horizontal ? getWidth() : getHeight();
            int shown = (int) (Math.floorMod(ticks.getAsLong(), (long) ticksPerCycle) * size / ticksPerCycle);
            if (inverted) shown = size - shown;
            int mask = size - shown;
            switch (startDirection) {
                case LEFT -> drawable.draw(g, x, y, 0, 0, 0, mask);
                case RIGHT -> drawable.draw(g, x, y, 0, 0, mask, 0);
                case TOP -> drawable.draw(g, x, y, mask, 0, 0, 0);
                case BOTTOM -> drawable.draw(g, x, y, 0, mask, 0, 0);
            }
        }
    }

    /** A 16x16 ingredient icon; item stacks draw through GuiGraphics.renderItem. */
    public record IngredientDrawable(Object ingredient) implements IDrawable {
        @Override public int getWidth() { return 16; }
        @Override public int getHeight() { return 16; }

        @Override
        public void draw(GuiGraphics g, int x, int y) {
            if (ingredient instanceof ItemStack stack) g.renderItem(stack, x, y);
        }
    }

    private final LongSupplier ticks;

    /** Animations follow the client level's game time, or the wall clock at 20 ticks per second without a level. */
    public StandInGuiHelper() {
        this(() -> {
            Minecraft mc = Minecraft.getInstance();
            return mc.level != null ? mc.level.getGameTime() : System.currentTimeMillis() / 50;
        });
    }

    public StandInGuiHelper(LongSupplier ticks) {
        this.ticks = ticks;
    }

    @Override
    public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        return new TextureDrawable(resourceLocation, u, v, width, height);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new IngredientDrawable(ingredient);
    }

    @Override
    public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle,
                                                    IDrawableAnimated.StartDirection startDirection, boolean inverted) {
        return new AnimatedDrawable(drawable, ticksPerCycle, startDirection, inverted, ticks);
    }
}
