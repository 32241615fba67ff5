// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.MapLike: read view of a map-shaped serialized value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import org.jetbrains.annotations.Nullable;

import java.util.stream.Stream;

public interface MapLike<T> {
    @Nullable T get(T key);
    @Nullable T get(String key);
    Stream<Pair<T, T>> entries();
}
