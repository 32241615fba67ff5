// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.Encoder: writes a value into a serialized form.
package com.mojang.serialization;

public interface Encoder<A> {
    /** Writes the value, merging into prefix (ops.empty() for a fresh value). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
}
