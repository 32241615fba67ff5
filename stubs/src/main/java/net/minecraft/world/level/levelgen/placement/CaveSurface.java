// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.placement.CaveSurface.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;

/**
 * The game's enum also offers a codec and getters for the direction and the y step; here both are
 * stored but cannot be read.
 */
public enum CaveSurface implements StringRepresentable {
    CEILING(Direction.UP, 1, "ceiling"), FLOOR(Direction.DOWN, -1, "floor");

    private final Direction direction;
    private final int y;
    private final String id;

    CaveSurface(Direction direction, int y, String id) {
        this.direction = direction;
        this.y = y;
        this.id = id;
    }

    @Override public String getSerializedName() { return id; }
}
