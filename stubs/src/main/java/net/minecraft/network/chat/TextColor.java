// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.TextColor: an RGB text colour, optionally named after a ChatFormatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class TextColor {
    private final int value;
    @Nullable private final String name;

    private TextColor(int value, @Nullable String name) { this.value = value & 0xFFFFFF; this.name = name; }

    /**
     * Builds a new TextColor each call; the game returns one cached instance per colour.
     */
    @Nullable public static TextColor fromLegacyFormat(ChatFormatting f) {
        return f.isColor() && f.getColor() != null ? new TextColor(f.getColor(), f.getName()) : null;
    }

    public String serialize() { return name != null ? name : String.format("#%06X", value); }
    @Override public boolean equals(Object o) { return o instanceof TextColor c && value == c.value && Objects.equals(name, c.name); }
    @Override public int hashCode() { return Objects.hash(value, name); }
    @Override public String toString() { return serialize(); }
}
