// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponentType: the key of an item data component,
// with its save codec (persistent) and network codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import org.jetbrains.annotations.Nullable;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    @Nullable Codec<T> codec();

    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() { return codec() == null; }

    class Builder<T> {
        @Nullable private Codec<T> codec;
        @Nullable private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.streamCodec = streamCodec; return this; }

        /** Without a network codec the save codec is used on the wire; with neither, the type cannot be sent. */
        public DataComponentType<T> build() {
            StreamCodec<? super RegistryFriendlyByteBuf, T> sc = streamCodec != null ? streamCodec
                    : codec != null ? ByteBufCodecs.fromCodecWithRegistries(codec) : null;
            // Minecraft reports a type with neither codec through a NullPointerException that
            // carries the same message; this stub throws an IllegalStateException instead.
            if (sc == null) throw new IllegalStateException("Missing Codec for component");
            return new SimpleType<>(codec, sc);
        }

        static class SimpleType<T> implements DataComponentType<T> {
            @Nullable private final Codec<T> codec;
            private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

            SimpleType(@Nullable Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
                this.codec = codec;
                this.streamCodec = streamCodec;
            }

            @Override @Nullable public Codec<T> codec() { return codec; }
            @Override public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }
            @Override public String toString() {
                Object id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
                return id != null ? id.toString() : "DataComponentType[unregistered]";
            }
        }
    }
}
