// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.ComponentContents: what a component itself says (literal text, a translation, ...).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the contents as plain text (the game visits them through FormattedText instead). */
    String getPlainText();
}
