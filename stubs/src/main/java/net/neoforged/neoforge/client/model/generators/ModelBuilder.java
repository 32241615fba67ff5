// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ModelBuilder: parent, textures and render type of a generated model.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import org.jetbrains.annotations.Nullable;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    @Nullable
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final ExistingFileHelper existingFileHelper;
    @Nullable
    protected ResourceLocation renderType;
    @Nullable
    protected Boolean ambientOcclusion;

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    @SuppressWarnings("unchecked")
    protected T self() { return (T) this; }

    @Override
    protected boolean exists() { return true; }

    public T parent(ModelFile parent) {
        parent.assertExistence();
        this.parent = parent;
        return self();
    }

    public T texture(String key, ResourceLocation texture) {
        // A null helper skips the texture check here; NeoForge's builder has no such null guard.
        if (existingFileHelper != null && !existingFileHelper.exists(texture, "textures", ".png"))
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        textures.put(key, texture.toString());
        return self();
    }

    public T renderType(String renderType) { return renderType(renderType.contains(":") ? ResourceLocation.parse(renderType) : ResourceLocation.withDefaultNamespace(renderType)); }

    public T renderType(ResourceLocation renderType) {
        this.renderType = renderType;
        return self();
    }

    /**
     * Only parent, ambientocclusion, render_type and textures are written; NeoForge also writes
     * display transforms and elements.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getUncheckedLocation().toString());
        if (ambientOcclusion != null) json.addProperty("ambientocclusion", ambientOcclusion);
        if (renderType != null) json.addProperty("render_type", renderType.toString());
        if (!textures.isEmpty()) {
            JsonObject tex = new JsonObject();
            textures.forEach(tex::addProperty);
            json.add("textures", tex);
        }
        return json;
    }
}
