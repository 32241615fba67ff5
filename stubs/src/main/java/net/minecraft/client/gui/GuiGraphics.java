// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: a recorder keeping every drawn operation in a list.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * Records each draw call as an Op in the caller's untransformed coordinates instead of rendering;
 * only the pose matrix's translation and first diagonal entry are kept, so rotations never show in
 * the record.
 */
public class GuiGraphics {
    public enum Kind { BLIT, FILL, TEXT, ITEM, TOOLTIP }

    /** One drawn operation in the caller's coordinates; poseX/poseY/poseScale is the pose translation and X scale in force. */
    public record Op(Kind kind, ResourceLocation texture, int x, int y, int width, int height, int u, int v,
                     int color, String text, boolean shadow, ItemStack stack, List<String> lines,
                     float poseX, float poseY, float poseScale) {
        @Override
        public String toString() {
            return switch (kind) {
                case BLIT -> "blit " + texture + " at " + x + "," + y + " size " + width + "x" + height + " uv " + u + "," + v;
                case FILL -> "fill " + x + "," + y + " size " + width + "x" + height + " color " + Integer.toHexString(color);
                case TEXT -> "text '" + text + "' at " + x + "," + y + " color " + Integer.toHexString(color);
                case ITEM -> "item " + stack + " at " + x + "," + y;
                case TOOLTIP -> "tooltip " + lines + " at " + x + "," + y;
            };
        }
    }

    public final List<Op> ops = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** Stand-in constructor: an empty recorder. */
    public GuiGraphics() {}

    public PoseStack pose() { return pose; }

    private void record(Kind kind, ResourceLocation tex, int x, int y, int w, int h, int u, int v, int color, String text,
                        boolean shadow, ItemStack stack, List<String> lines) {
        Matrix4f m = pose.last().pose();
        ops.add(new Op(kind, tex, x, y, w, h, u, v, color, text, shadow, stack, lines, m.m30(), m.m31(), m.m00()));
    }

    /** Stand-in: the recorded operations of one kind, in drawing order. */
    public List<Op> ops(Kind kind) {
        return ops.stream().filter(o -> o.kind() == kind).toList();
    }

    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) {
        record(Kind.BLIT, texture, x, y, width, height, uOffset, vOffset, 0, null, false, null, null);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        int x0 = Math.min(minX, maxX), y0 = Math.min(minY, maxY);
        record(Kind.FILL, null, x0, y0, Math.abs(maxX - minX), Math.abs(maxY - minY), 0, 0, color, null, false, null, null);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record(Kind.TEXT, null, x, y, font.width(text), font.lineHeight, 0, 0, color, text, dropShadow, null, null);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /**
     * Empty stacks are recorded too, whereas the game draws nothing for them.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        record(Kind.ITEM, null, x, y, 16, 16, 0, 0, 0, null, false, stack, null);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        record(Kind.TOOLTIP, null, mouseX, mouseY, 0, 0, 0, 0, 0, text.getString(), false, null, List.of(text.getString()));
    }

    /**
     * Records only the hover name as one line, whereas the game's item tooltip also lists the
     * stack's further tooltip lines.
     */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        String name = stack.getHoverName().getString();
        record(Kind.TOOLTIP, null, mouseX, mouseY, 0, 0, 0, 0, 0, name, false, stack, List.of(name));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        List<String> text = lines.stream().map(Component::getString).toList();
        record(Kind.TOOLTIP, null, mouseX, mouseY, 0, 0, 0, 0, 0, String.join("\n", text), false, null, text);
    }
}
