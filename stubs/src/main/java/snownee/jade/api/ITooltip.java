// Stand-in for Jade 15's snownee.jade.api.ITooltip: tooltip lines made of elements.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

public interface ITooltip {
    /** Starts a new line holding the element. */
    void add(IElement element);

    /** Adds the element to the end of the last line (a new line if there is none). */
    void append(IElement element);

    default void add(Component component) { add(IElementHelper.get().text(component)); }
}
