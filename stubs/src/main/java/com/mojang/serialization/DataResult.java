// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.DataResult: a value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Carries no Lifecycle, unlike DataFixerUpper's DataResult, whose results each hold one and whose
 * factories have overloads taking it.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) { return new Success<>(result); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.of(partial)); }

    Optional<R> result();
    Optional<Error<R>> error();
    <T> DataResult<T> map(Function<? super R, ? extends T> f);
    <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f);
    DataResult<R> mapError(UnaryOperator<String> f);
    <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E;
    Optional<R> resultOrPartial(Consumer<String> onError);

    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default Optional<R> resultOrPartial() { return resultOrPartial(s -> {}); }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    default DataResult<R> ifSuccess(Consumer<? super R> c) { result().ifPresent(c); return this; }
    default DataResult<R> ifError(Consumer<? super Error<R>> c) { error().ifPresent(c); return this; }

    /** Combines two results; errors are joined, and a partial combination is kept when both values exist. */
    default <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> f, DataResult<R2> other) {
        if (this instanceof Success<R> a && other instanceof Success<R2> b) return success(f.apply(a.value, b.value));
        String msg = joinErrors(this, other);
        Optional<R> pa = this instanceof Success<R> a ? Optional.ofNullable(a.value) : ((Error<R>) this).partialValue;
        Optional<R2> pb = other instanceof Success<R2> b ? Optional.ofNullable(b.value) : ((Error<R2>) other).partialValue;
        return pa.isPresent() && pb.isPresent() ? error(() -> msg, f.apply(pa.get(), pb.get())) : error(() -> msg);
    }

    private static String joinErrors(DataResult<?> a, DataResult<?> b) {
        String ma = a.error().map(Error::message).orElse(null), mb = b.error().map(Error::message).orElse(null);
        return ma == null ? mb : mb == null ? ma : ma + "; " + mb;
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override public Optional<R> result() { return Optional.ofNullable(value); }
        @Override public Optional<Error<R>> error() { return Optional.empty(); }
        @Override public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new Success<>(f.apply(value)); }
        @Override public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) { return f.apply(value); }
        @Override public DataResult<R> mapError(UnaryOperator<String> f) { return this; }
        @Override public <E extends Throwable> R getOrThrow(Function<String, E> exception) { return value; }
        @Override public Optional<R> resultOrPartial(Consumer<String> onError) { return Optional.ofNullable(value); }
        @Override public String toString() { return "DataResult.Success[" + value + "]"; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        @Override public Optional<R> result() { return Optional.empty(); }
        @Override public Optional<Error<R>> error() { return Optional.of(this); }
        @Override public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new Error<>(messageSupplier, partialValue.map(f)); }
        @Override public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
            if (partialValue.isEmpty()) return new Error<>(messageSupplier, Optional.empty());
            DataResult<R2> next = f.apply(partialValue.get());
            Optional<R2> p = next instanceof Success<R2> s ? Optional.ofNullable(s.value) : ((Error<R2>) next).partialValue;
            // Reads both message suppliers right away, while the library's Error.flatMap joins
            // them lazily, only when the message is asked for.
            String msg = next instanceof Error<R2> e2 ? message() + "; " + e2.message() : message();
            return new Error<>(() -> msg, p);
        }
        @Override public DataResult<R> mapError(UnaryOperator<String> f) { return new Error<>(() -> f.apply(message()), partialValue); }
        @Override public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E { throw exception.apply(message()); }
        @Override public Optional<R> resultOrPartial(Consumer<String> onError) { onError.accept(message()); return partialValue; }
        @Override public String toString() { return "DataResult.Error['" + message() + "'" + partialValue.map(p -> ": " + p).orElse("") + "]"; }
    }
}
