// Stand-in for Minecraft 1.21.1's net.minecraft.core.MappedRegistry: the one writable registry implementation.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new LinkedHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> unboundRefs = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Adds a value under a new key; re-using a key or a value is an error, as in the game. */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (value == null) throw new NullPointerException("Null value for " + entryKey);
        // There is no frozen check: the game rejects registration once a registry is frozen, while
        // this accepts new entries at any time.
        if (byLocation.containsKey(entryKey.location())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        Holder.Reference<T> ref = unboundRefs.remove(entryKey.location());
        if (ref == null) ref = Holder.Reference.createStandAlone(this, entryKey);
        ref.bindValue(value);
        toId.put(value, byId.size());
        byId.add(ref);
        byLocation.put(entryKey.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override @Nullable public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
    @Override @Nullable public T get(@Nullable ResourceKey<T> k) { return k == null ? null : get(k.location()); }
    @Override @Nullable public T get(@Nullable ResourceLocation location) {
        Holder.Reference<T> r = location == null ? null : byLocation.get(location);
        return r == null ? null : r.value();
    }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public boolean containsKey(ResourceLocation location) { return byLocation.containsKey(location); }
    @Override public int size() { return byId.size(); }
    @Override public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).toList().iterator(); }

    @Override public Stream<Holder.Reference<T>> holders() { return List.copyOf(byId).stream(); }

    /** A lookup over this registry; for keys never registered (datapack registries here) it hands out unbound references. */
    @Override public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key; }
            @Override public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> k) {
                Holder.Reference<T> r = byLocation.get(k.location());
                // The game gives an empty Optional for an unknown key; here, while nothing is
                // registered, each key gets one cached unbound reference whose value() throws
                // until register binds that same reference.
                if (r == null && byId.isEmpty()) r = unboundRefs.computeIfAbsent(k.location(), l -> Holder.Reference.createStandAlone(self, k));
                return Optional.ofNullable(r);
            }
        };
    }

    /**
     * This adds to whatever the tag already holds, while the game's tag binding replaces a
     * registry's tags as a whole.
     */
    @Override public void bindTag(TagKey<T> tag, Collection<T> values) { tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(values); }
    @Override public boolean isInTag(TagKey<T> tag, T value) { Set<T> s = tags.get(tag); return s != null && s.contains(value); }
    @Override public Collection<T> getTagValues(TagKey<T> tag) { Set<T> s = tags.get(tag); return s == null ? List.of() : List.copyOf(s); }
    @Override public Stream<TagKey<T>> getTagNames() { return List.copyOf(tags.keySet()).stream(); }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
