// Stand-in for Minecraft 1.21.1's net.minecraft.data.tags.TagsProvider (with NeoForge's mod id / file helper): writes data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import org.jetbrains.annotations.Nullable;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    @Nullable
    protected final ExistingFileHelper existingFileHelper;
    /** Stand-in: raw entries per tag id ("ns:id", "#ns:tag", or optional entries as {"id", "required": false}). */
    protected final Map<ResourceLocation, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contentsDone = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           String modId, @Nullable ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, tagsDirPath(registryKey));
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    private static String tagsDirPath(ResourceKey<? extends Registry<?>> key) {
        ResourceLocation loc = key.location();
        return "minecraft".equals(loc.getNamespace()) ? "tags/" + loc.getPath() : "tags/" + loc.getNamespace() + "/" + loc.getPath();
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** Stand-in hook: runs after addTags, before the files are written. */
    protected void finishTags() {}

    protected TagAppender<T> tag(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), id -> new TagAppender<>()); }

    public CompletableFuture<TagLookup<T>> contentsGetter() { return contentsDone; }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        HolderLookup.Provider provider = lookupProvider.join();
        builders.clear();
        addTags(provider);
        finishTags();
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(registryKey.location());
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (Map.Entry<ResourceLocation, TagAppender<T>> e : builders.entrySet()) {
            TagAppender<T> appender = e.getValue();
            List<String> missing = new ArrayList<>();
            JsonArray values = new JsonArray();
            for (Entry entry : appender.entries) {
                // Checks only element entries, and only against the built-in registry when one is
                // found under this key, while the game's provider checks against its registry
                // lookup and also verifies tag references.
                if (!entry.tag && entry.required && registry != null && !registry.containsKey(entry.id)) missing.add(entry.id.toString());
                values.add(entry.toJson());
            }
            if (!missing.isEmpty())
                throw new IllegalArgumentException("Couldn't define tag " + e.getKey() + " as it is missing following references: " + String.join(",", missing));
            JsonObject json = new JsonObject();
            if (appender.replace) json.addProperty("replace", true);
            json.add("values", values);
            writes.add(DataProvider.saveStable(output, json, pathProvider.json(e.getKey())));
        }
        Map<ResourceLocation, List<String>> snapshot = new LinkedHashMap<>();
        builders.forEach((id, a) -> snapshot.put(id, a.entries.stream().map(Entry::toString).toList()));
        contentsDone.complete(tag -> Optional.ofNullable(snapshot.get(tag.location())));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    public record Entry(ResourceLocation id, boolean tag, boolean required) {
        public com.google.gson.JsonElement toJson() {
            String ref = toString();
            if (required) return new com.google.gson.JsonPrimitive(ref);
            JsonObject json = new JsonObject();
            json.addProperty("id", ref);
            json.addProperty("required", false);
            return json;
        }

        @Override
        public String toString() { return (tag ? "#" : "") + id; }
    }

    /**
     * Offers only required entries, lacking the game's optional add methods, so every entry here
     * is written as a plain string.
     */
    public static class TagAppender<T> {
        protected final List<Entry> entries = new ArrayList<>();
        /**
         * Never set in this stub, which lacks NeoForge's replace setter, so no replace flag is
         * written.
         */
        protected boolean replace;

        protected TagAppender() {}

        public final TagAppender<T> add(ResourceKey<T> key) {
            entries.add(new Entry(key.location(), false, true));
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            entries.add(new Entry(tag.location(), true, true));
            return this;
        }
    }

    /** Looks up the raw entries of a tag this provider built (stand-in: as "id" / "#tag" strings). */
    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<String>>> {
    }
}
