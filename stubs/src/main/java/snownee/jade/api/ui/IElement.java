// Stand-in for Jade 15's snownee.jade.api.ui.IElement: one piece of a tooltip line.
package snownee.jade.api.ui;

import net.minecraft.world.phys.Vec2;

public interface IElement {
    IElement size(Vec2 size);
}
