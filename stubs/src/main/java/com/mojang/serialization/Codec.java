// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.Codec: a two-way serializer, with the combinators the mod and stand-in use.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> extends Encoder<A>, Decoder<A> {
    Codec<Boolean> BOOL = primitive("Bool", 'Z');
    Codec<Byte> BYTE = primitive("Byte", 'B');
    Codec<Short> SHORT = primitive("Short", 'S');
    Codec<Integer> INT = primitive("Int", 'I');
    Codec<Long> LONG = primitive("Long", 'J');
    Codec<Float> FLOAT = primitive("Float", 'F');
    Codec<Double> DOUBLE = primitive("Double", 'D');
    Codec<String> STRING = primitive("String", 'T');

    // ---- construction ----

    /** The primitive codecs; kind is a JVM-style type letter ('T' for string). */
    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(String name, char kind) {
        return new Codec<>() {
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<?> r = switch (kind) {
                    case 'Z' -> ops.getBooleanValue(input);
                    case 'T' -> ops.getStringValue(input);
                    default -> ops.getNumberValue(input).map(n -> switch (kind) {
                        case 'B' -> (Object) n.byteValue(); case 'S' -> n.shortValue(); case 'I' -> n.intValue();
                        case 'J' -> n.longValue(); case 'F' -> n.floatValue(); default -> n.doubleValue(); });
                };
                return r.map(a -> Pair.of((A) a, ops.empty()));
            }
            @Override public <T> DataResult<T> encode(A v, DynamicOps<T> ops, T prefix) {
                T value = switch (kind) {
                    case 'Z' -> ops.createBoolean((Boolean) v); case 'T' -> ops.createString((String) v);
                    case 'B' -> ops.createByte((Byte) v); case 'S' -> ops.createShort((Short) v); case 'I' -> ops.createInt((Integer) v);
                    case 'J' -> ops.createLong((Long) v); case 'F' -> ops.createFloat((Float) v); default -> ops.createDouble((Double) v);
                };
                return ops.mergeToPrimitive(prefix, value);
            }
            @Override public String toString() { return name; }
        };
    }

    static <A> Codec<A> unit(Supplier<A> value) { return MapCodec.unit(value).codec(); }

    static <E> Codec<List<E>> list(Codec<E> element) { return list(element, 0, Integer.MAX_VALUE); }

    static <E> Codec<List<E>> list(Codec<E> element, int min, int max) {
        return new Codec<>() {
            @Override public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    if (items.size() < min) return DataResult.error(() -> "List is too short: " + items.size() + ", expected range [" + min + "-" + max + "]");
                    if (items.size() > max) return DataResult.error(() -> "List is too long: " + items.size() + ", expected range [" + min + "-" + max + "]");
                    List<E> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        int idx = i;
                        element.parse(ops, items.get(i)).ifSuccess(out::add).ifError(e -> errors.add("[" + idx + "] " + e.message()));
                    }
                    List<E> result = List.copyOf(out);
                    return errors.isEmpty() ? DataResult.success(Pair.of(result, ops.empty()))
                            : DataResult.error(() -> String.join("; ", errors), Pair.of(result, ops.empty()));
                });
            }
            @Override public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (E e : input) {
                    DataResult<T> r = element.encodeStart(ops, e);
                    if (r.isError()) return r.map(x -> prefix);
                    out.add(r.getOrThrow());
                }
                T list = ops.createList(out.stream());
                // A non-empty prefix is an error here, and the loop above stops at the first
                // element that fails; DataFixerUpper's list codec instead encodes every element
                // and merges the list into the prefix through the ops.
                return prefix.equals(ops.empty()) ? DataResult.success(list) : DataResult.error(() -> "Cannot merge a list into " + prefix);
            }
            @Override public String toString() { return "ListCodec[" + element + "]"; }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> a = first.decode(ops, input).map(p -> p.mapFirst(Either::left));
                if (a.isSuccess()) return a;
                DataResult<Pair<Either<F, S>, T>> b = second.decode(ops, input).map(p -> p.mapFirst(Either::right));
                if (b.isSuccess()) return b;
                // Neither branch succeeded, so only their messages are kept; DataFixerUpper's
                // either codec would first return whichever failed result still carries a partial
                // value, the first codec's before the second's.
                String ma = a.error().get().message(), mb = b.error().get().message();
                return DataResult.error(() -> "Failed to parse either. First: " + ma + "; Second: " + mb);
            }
            @Override public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix));
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    // ---- instance combinators ----

    default Codec<List<A>> listOf() { return list(this); }
    default Codec<List<A>> listOf(int min, int max) { return list(this, min, max); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) { return self.decode(ops, input).map(p -> p.mapFirst(to)); }
            @Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return self.encode(from.apply(input), ops, prefix); }
            @Override public String toString() { return self + "[xmapped]"; }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).<Pair<S, T>>map(s -> Pair.of(s, p.getSecond())));
            }
            @Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).<A>map(a -> a).flatMap(a -> self.encode(a, ops, prefix));
            }
            @Override public String toString() { return self + "[flatXmapped]"; }
        };
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input);
                return self.parse(ops, value).mapError(e -> name + ": " + e);
            }
            @Override public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, self.encodeStart(ops, input));
            }
            @Override public String toString() { return "Field[" + name + ": " + self + "]"; }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) { return optionalField(name, false); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalField(name, false).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** Absent (or empty) key gives Optional.empty(); a malformed value is an error unless lenient. */
    private MapCodec<Optional<A>> optionalField(String name, boolean lenient) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null || value.equals(ops.empty())) return DataResult.success(Optional.empty());
                DataResult<A> r = self.parse(ops, value);
                if (r.isError() && lenient) return DataResult.success(Optional.empty());
                return r.map(Optional::of).mapError(e -> name + ": " + e);
            }
            @Override public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, self.encodeStart(ops, input.get())) : prefix;
            }
            @Override public String toString() { return "OptionalField[" + name + ": " + self + "]"; }
        };
    }
}
