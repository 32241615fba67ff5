// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponentPatch: component changes relative to an item's defaults
// (a value set, or Optional.empty() for removed). JSON form: {"ns:type": value, "!ns:type": {}}.
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    private static final String REMOVED_PREFIX = "!";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
                List<String> errors = new ArrayList<>();
                entries.forEach(p -> {
                    String key = ops.getStringValue(p.getFirst()).result().orElse("");
                    boolean removed = key.startsWith(REMOVED_PREFIX);
                    ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null) { errors.add("Unknown component type: " + key); return; }
                    if (removed) { map.put(type, Optional.empty()); return; }
                    if (type.codec() == null) { errors.add("Component " + key + " is not persistent"); return; }
                    type.codec().parse(ops, p.getSecond()).ifSuccess(v -> map.put(type, Optional.of(v)))
                            .ifError(e -> errors.add(key + ": " + e.message()));
                });
                if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                return DataResult.success(Pair.of(new DataComponentPatch(map), ops.empty()));
            });
        }

        @Override public <T> DataResult<T> encode(DataComponentPatch patch, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.map.entrySet()) {
                DataComponentType type = e.getKey();
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                if (id == null) return DataResult.error(() -> "Unregistered component type " + type);
                if (type.isTransient()) continue;
                if (e.getValue().isEmpty()) { out.put(ops.createString(REMOVED_PREFIX + id), ops.emptyMap()); continue; }
                DataResult<T> v = type.codec().encodeStart(ops, e.getValue().get());
                if (v.isError()) return v;
                out.put(ops.createString(id.toString()), v.getOrThrow());
            }
            return ops.mergeToMap(prefix, out);
        }
    };

    /** Count, then per entry: type id, present flag, value through the type's stream codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, patch) -> {
        // The layout differs from Minecraft. This stub writes one count, then for each entry the
        // type's id as a string, a present flag and the value if there is one. Minecraft writes
        // separate counts of set and removed entries and refers to types by numeric registry id,
        // so the bytes from the two do not match.
        buf.writeVarInt(patch.map.size());
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.map.entrySet()) {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (id == null) throw new IllegalStateException("Unregistered component type " + e.getKey());
            buf.writeResourceLocation(id);
            buf.writeBoolean(e.getValue().isPresent());
            if (e.getValue().isPresent()) ((StreamCodec) e.getKey().streamCodec()).encode(buf, e.getValue().get());
        }
    }, buf -> {
        int n = buf.readVarInt();
        Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            ResourceLocation id = buf.readResourceLocation();
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
            if (type == null) throw new IllegalStateException("Unknown component type " + id);
            map.put(type, buf.readBoolean() ? Optional.of(((StreamCodec) type.streamCodec()).decode(buf)) : Optional.empty());
        }
        return new DataComponentPatch(map);
    });

    private final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = map; }

    public static Builder builder() { return new Builder(); }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return Collections.unmodifiableMap(map).entrySet(); }

    @Override public boolean equals(Object o) { return this == o || (o instanceof DataComponentPatch p && map.equals(p.map)); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return "DataComponentPatch" + map; }

    public static class Builder {
        private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();

        Builder() {}

        public <T> Builder set(DataComponentType<T> type, T value) { map.put(type, Optional.of(value)); return this; }
        public <T> Builder remove(DataComponentType<T> type) { map.put(type, Optional.empty()); return this; }
        public DataComponentPatch build() { return map.isEmpty() ? EMPTY : new DataComponentPatch(new LinkedHashMap<>(map)); }
    }
}
