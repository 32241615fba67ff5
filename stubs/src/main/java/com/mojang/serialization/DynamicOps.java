// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.DynamicOps: how to build and read one serialized format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createString(String s);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);
    /** Converts a value of this format into another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    default T emptyMap() { return createMap(Stream.empty()); }
    default T createByte(byte v) { return createNumeric(v); }
    default T createShort(short v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default T createBoolean(boolean v) { return createByte((byte) (v ? 1 : 0)); }
    default T createMap(Map<T, T> map) { return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()))); }
    default T createByteList(ByteBuffer bytes) {
        ByteBuffer b = bytes.duplicate();
        return createList(IntStream.range(0, b.remaining()).mapToObj(i -> createByte(b.get(b.position() + i))));
    }
    default T createIntList(IntStream s) { return createList(s.mapToObj(this::createInt)); }
    default T createLongList(LongStream s) { return createList(s.mapToObj(this::createLong)); }

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            // Keeps the last value for a repeated key, while the library's default getMap gives an
            // error result for duplicate keys.
            Map<T, T> map = entries.collect(Collectors.toMap(Pair::getFirst, Pair::getSecond, (a, b) -> b, LinkedHashMap::new));
            DynamicOps<T> ops = this;
            return new MapLike<T>() {
                @Override public T get(T key) { return map.get(key); }
                @Override public T get(String key) { return map.get(ops.createString(key)); }
                @Override public Stream<Pair<T, T>> entries() { return map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())); }
                @Override public String toString() { return "MapLike[" + map + "]"; }
            };
        });
    }

    default DataResult<List<T>> getList(T input) { return getStream(input).map(Stream::toList); }

    /**
     * Returns null when the input is not a map or lacks the key, where the library's get returns a
     * DataResult error instead.
     */
    default T get(T input, String key) { return getMap(input).result().map(m -> m.get(key)).orElse(null); }

    /** Adds entries to a map (or to empty, giving a new map). */
    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        if (map.equals(empty())) return DataResult.success(createMap(values));
        return getMapValues(map).map(old -> {
            Map<T, T> all = new LinkedHashMap<>();
            old.forEach(p -> all.put(p.getFirst(), p.getSecond()));
            all.putAll(values);
            return createMap(all);
        }).mapError(e -> "mergeToMap called with not a map: " + map);
    }

    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        // The error carries no partial value here, while the library's mergeToPrimitive attaches
        // value as the partial result.
        return prefix.equals(empty()) ? DataResult.success(value) : DataResult.error(() -> "Do not know how to append a primitive value " + value + " to " + prefix);
    }

    default RecordBuilder<T> mapBuilder() { return new RecordBuilder<>(this); }

    /** Walks a value of this format and rebuilds it with outOps. */
    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        // Throws when the input is not a map, where the library's convertMap treats it as an empty
        // map.
        return outOps.createMap(getMapValues(input).getOrThrow().map(p -> Pair.of(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond()))));
    }

    default <U> U convertList(DynamicOps<U> outOps, T input) {
        // Throws when the input is not a list, where the library's convertList treats it as an
        // empty list.
        return outOps.createList(getStream(input).getOrThrow().map(e -> convertTo(outOps, e)));
    }
}
