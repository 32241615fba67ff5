// Stand-in for Minecraft 1.21.1's net.minecraft.core.DefaultedMappedRegistry: MappedRegistry whose get/getKey fall back to a default id.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    /** The default value is looked up lazily, so it may be registered after this registry is made. */
    @Override @Nullable public T get(@Nullable ResourceLocation location) {
        T t = super.get(location);
        return t != null ? t : super.get(defaultKey);
    }

    @Override @Nullable public T get(@Nullable ResourceKey<T> key) { return get(key == null ? null : key.location()); }
    @Override public java.util.Optional<T> getOptional(@Nullable ResourceLocation location) { return java.util.Optional.ofNullable(super.get(location)); }

    @Override public ResourceLocation getKey(T value) {
        ResourceLocation id = super.getKey(value);
        return id != null ? id : defaultKey;
    }
}
