// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.MapCodec: a codec for some fields of a map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Declares no keys method, unlike the library's MapCodec, so subclasses here implement only decode
 * and encode.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) { return DataResult.success(value.get()); }
            @Override public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return prefix; }
            @Override public String toString() { return "UnitCodec[" + value.get() + "]"; }
        };
    }

    /** The whole-value codec: reads a map and decodes these fields from it. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, input));
            }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, ops.mapBuilder()).build(prefix);
            }
            @Override public String toString() { return self.toString(); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> input) { return self.decode(ops, input).map(to); }
            @Override public <T> RecordBuilder<T> encode(S input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return self.encode(from.apply(input), ops, prefix); }
            @Override public String toString() { return self + "[xmapped]"; }
        };
    }
}
