// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.JsonOps: DynamicOps over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.math.BigDecimal;
import java.util.stream.Stream;

/**
 * Has no compressed mode, unlike the library's JsonOps, which also offers COMPRESSED and a
 * constructor taking that flag.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }
    @Override public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    @Override public JsonElement createString(String s) { return new JsonPrimitive(s); }
    @Override public JsonElement createBoolean(boolean v) { return new JsonPrimitive(v); }

    @Override public JsonElement createList(Stream<JsonElement> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    @Override public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) {
        JsonObject o = new JsonObject();
        entries.forEach(p -> o.add(p.getFirst().getAsString(), p.getSecond()));
        return o;
    }

    @Override public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isNumber()) return DataResult.success(p.getAsNumber());
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean());
            if (p.isNumber()) return DataResult.success(p.getAsNumber().byteValue() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isString()) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray a) return DataResult.success(a.asList().stream().map(e -> e == null ? JsonNull.INSTANCE : e));
        return DataResult.error(() -> "Not a json array: " + input);
    }

    @Override public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (input instanceof JsonObject o)
            return DataResult.success(o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue() == null ? JsonNull.INSTANCE : e.getValue())));
        return DataResult.error(() -> "Not a JSON object: " + input);
    }

    @Override public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
        if (!(input instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + input);
        return DataResult.success(new MapLike<>() {
            @Override public JsonElement get(JsonElement key) { return o.get(key.getAsString()); }
            @Override public JsonElement get(String key) { return o.get(key); }
            @Override public Stream<Pair<JsonElement, JsonElement>> entries() {
                return o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue()));
            }
            @Override public String toString() { return "MapLike[" + o + "]"; }
        });
    }

    @Override public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) { @SuppressWarnings("unchecked") U u = (U) input; return u; }
        if (input instanceof JsonObject) return convertMap(outOps, input);
        if (input instanceof JsonArray) return convertList(outOps, input);
        if (input instanceof JsonPrimitive p) {
            if (p.isString()) return outOps.createString(p.getAsString());
            if (p.isBoolean()) return outOps.createBoolean(p.getAsBoolean());
            BigDecimal d = p.getAsBigDecimal();
            try {
                long l = d.longValueExact();
                // Picks only int or long, while the library's JsonOps first tries byte and short,
                // so 5 reaches outOps as a byte there but as an int here.
                return (int) l == l ? outOps.createInt((int) l) : outOps.createLong(l);
            } catch (ArithmeticException e) {
                // Always a double here, while the library uses createFloat when the value survives
                // a float round trip, as 0.5 does.
                return outOps.createDouble(d.doubleValue());
            }
        }
        return outOps.empty();
    }

    @Override public String toString() { return "JSON"; }
}
