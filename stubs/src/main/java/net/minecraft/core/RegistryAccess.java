// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess: access to every registry by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess.Frozen EMPTY = fromRegistryOfRegistries(new MappedRegistry<Registry<?>>(ResourceKey.createRegistryKey(net.minecraft.core.registries.Registries.ROOT_REGISTRY_NAME)));

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    Stream<ResourceKey<? extends Registry<?>>> registryKeys();

    @Override default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    /** A view over a registry of registries; key-only datapack registries get an empty registry on demand when the root is not empty. */
    static RegistryAccess.Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root) { return fromRegistryOfRegistries(root, null); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RegistryAccess.Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root, RegistryAccess delegate) {
        Map<ResourceKey<?>, Registry<?>> extra = new ConcurrentHashMap<>();
        return new Frozen() {
            @Override public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                if (delegate != null) return delegate.registry(key);
                Registry<?> r = root.get(key.location());
                // The game returns an empty Optional for a key missing from the root; here the
                // registry made for it is cached per key, so later calls get the same instance
                // with whatever was registered into it.
                if (r == null && root.size() > 0) r = extra.computeIfAbsent(key, k -> new MappedRegistry((ResourceKey) k));
                return Optional.ofNullable((Registry<E>) r);
            }
            @Override public Stream<ResourceKey<? extends Registry<?>>> registryKeys() {
                if (delegate != null) return delegate.registryKeys();
                return root.stream().map(r -> (ResourceKey<? extends Registry<?>>) r.key());
            }
        };
    }

    interface Frozen extends RegistryAccess {
    }
}
