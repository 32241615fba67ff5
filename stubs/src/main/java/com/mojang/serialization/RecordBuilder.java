// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.RecordBuilder: collects the fields of a map being encoded.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A concrete class here, while the library's RecordBuilder is an interface with implementations
 * such as MapBuilder.
 */
public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> fields = new LinkedHashMap<>();
    private DataResult<Void> errors = DataResult.success(null);

    public RecordBuilder(DynamicOps<T> ops) { this.ops = ops; }

    public RecordBuilder<T> add(T key, T value) { fields.put(key, value); return this; }
    public RecordBuilder<T> add(String key, T value) { return add(ops.createString(key), value); }
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial().ifPresent(v -> add(key, v));
        return withErrorsFrom(value);
    }
    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        if (result.isError()) errors = errors.apply2((a, b) -> null, result.map(r -> null));
        return this;
    }

    /** Merges the fields into the prefix (a map or empty). */
    public DataResult<T> build(T prefix) {
        DataResult<T> built = ops.mergeToMap(prefix, fields);
        return errors.isSuccess() ? built : errors.apply2((a, b) -> b, built);
    }

    public DataResult<T> build(DataResult<T> prefix) { return prefix.flatMap(this::build); }
}
