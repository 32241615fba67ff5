// Stand-in for Minecraft 1.21.1's net.minecraft.core.Holder: a reference to a (possibly registered) value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import org.jetbrains.annotations.Nullable;

import java.util.Optional;

public interface Holder<T> {
    T value();

    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

    /** A holder owned by a registry: key fixed, value bound on registration (or never, for datapack registries here). */
    class Reference<T> implements Holder<T> {
        @Nullable private final Registry<T> owner;
        private final ResourceKey<T> key;
        @Nullable private T value;

        protected Reference(@Nullable Registry<T> owner, ResourceKey<T> key, @Nullable T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public static <T> Reference<T> createStandAlone(@Nullable Registry<T> owner, ResourceKey<T> key) { return new Reference<>(owner, key, null); }

        public ResourceKey<T> key() { return key; }
        @Override public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry " + owner);
            return value;
        }
        public void bindValue(T value) { this.value = value; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
