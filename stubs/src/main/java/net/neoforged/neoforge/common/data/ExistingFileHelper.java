// Stand-in for NeoForge's net.neoforged.neoforge.common.data.ExistingFileHelper: remembers generated files; existence checks are off unless enabled.
package net.neoforged.neoforge.common.data;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final boolean enabled;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper() { this(false); }

    public ExistingFileHelper(boolean enabled) { this.enabled = enabled; }

    /** Stand-in: a resource of the given kind ("models", "textures", ...) is known when generated or on the classpath. */
    public boolean exists(ResourceLocation loc, String kind, String suffix) {
        String path = "assets/" + loc.getNamespace() + "/" + kind + "/" + loc.getPath() + suffix;
        return !enabled || generated.contains(path) || getClass().getClassLoader().getResource(path) != null;
    }

    public void trackGenerated(ResourceLocation loc, String kind, String suffix) {
        generated.add("assets/" + loc.getNamespace() + "/" + kind + "/" + loc.getPath() + suffix);
    }
}
