// Stand-in for Minecraft 1.21.1's net.minecraft.resources.ResourceKey: (registry id, location) pair, interned.
package net.minecraft.resources;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    /**
     * Holds every key ever made for the life of the JVM, unlike the game, whose intern map holds
     * its keys weakly so unused ones can be collected.
     */
    private static final ConcurrentHashMap<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return create(registryKey.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return create(Registries.ROOT_REGISTRY_NAME, location);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + " / " + location, k -> new ResourceKey<>(registryName, location));
    }

    public static <T> StreamCodec<FriendlyByteBuf, ResourceKey<T>> streamCodec(ResourceKey<? extends Registry<T>> registryKey) {
        return ResourceLocation.STREAM_CODEC.map(loc -> create(registryKey, loc), ResourceKey::location);
    }

    public ResourceLocation location() { return location; }
    public ResourceLocation registry() { return registryName; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
    @Override public boolean equals(Object o) {
        return this == o || (o instanceof ResourceKey<?> k && registryName.equals(k.registryName) && location.equals(k.location));
    }
    @Override public int hashCode() { return 31 * registryName.hashCode() + location.hashCode(); }
}
