// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.RenderType: named render layers compared by identity.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private static final RenderType SOLID = of("solid");
    private static final RenderType CUTOUT_MIPPED = of("cutout_mipped");
    private static final RenderType CUTOUT = of("cutout");
    private static final RenderType TRANSLUCENT = of("translucent");
    private static final RenderType LIGHTNING = of("lightning");
    private static final RenderType LINES = of("lines");

    protected final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    /**
     * Unlike the game, a type holds only a name, with no vertex format or draw state.
     */
    private static RenderType of(String name) {
        return TYPES.computeIfAbsent(name, n -> new RenderType(n) {});
    }

    public static RenderType cutout() { return CUTOUT; }

    public static RenderType lightning() { return LIGHTNING; }

    @Override
    public String toString() { return name; }
}
