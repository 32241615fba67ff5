// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.RenderType: named render layers compared by identity.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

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

    private static RenderType of(String name) {
        return TYPES.computeIfAbsent(name, n -> new RenderType(n) {});
    }

    public static RenderType solid() { return SOLID; }

    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }

    public static RenderType cutout() { return CUTOUT; }

    public static RenderType translucent() { return TRANSLUCENT; }

    public static RenderType lightning() { return LIGHTNING; }

    public static RenderType lines() { return LINES; }

    public static RenderType entityCutout(ResourceLocation texture) { return of("entity_cutout[" + texture + "]"); }

    public static RenderType entityTranslucent(ResourceLocation texture) { return of("entity_translucent[" + texture + "]"); }

    public static RenderType entitySolid(ResourceLocation texture) { return of("entity_solid[" + texture + "]"); }

    @Override
    public String toString() { return name; }
}
