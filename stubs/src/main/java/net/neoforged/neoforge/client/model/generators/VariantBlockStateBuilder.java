// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.VariantBlockStateBuilder: a "variants" blockstate file.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> models = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) { this.owner = owner; }

    public PartialBlockstate partialState() { return new PartialBlockstate(this); }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) { return forAllStatesExcept(mapper); }

    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper, Property<?>... ignored) {
        Set<String> names = new HashSet<>();
        for (Property<?> p : ignored) names.add(p.getName());
        return forAllStatesIgnoring(mapper, names);
    }

    /** Stand-in: like forAllStatesExcept, with the ignored properties given by name. */
    public VariantBlockStateBuilder forAllStatesIgnoring(Function<BlockState, ConfiguredModel[]> mapper, Set<String> ignoredNames) {
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            String key = variantKey(state, ignoredNames);
            if (models.containsKey(key)) continue;
            ConfiguredModel[] result = mapper.apply(state);
            if (result == null || result.length == 0) throw new IllegalStateException("No models for state " + state);
            models.put(key, result);
        }
        return this;
    }

    public VariantBlockStateBuilder setModels(PartialBlockstate state, ConfiguredModel... model) {
        if (models.containsKey(state.key())) throw new IllegalArgumentException("Partial state " + state.key() + " already has models");
        models.put(state.key(), model);
        return this;
    }

    /** Stand-in: the serialized name of a property value ("north", "true", "3"). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String valueName(Property<?> property, Comparable<?> value) {
        if (value instanceof StringRepresentable sr) return sr.getSerializedName();
        return ((Property) property).getName(value);
    }

    static String variantKey(BlockState state, Set<String> ignoredNames) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
            if (ignoredNames.contains(e.getKey().getName())) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getKey().getName()).append('=').append(valueName(e.getKey(), e.getValue()));
        }
        return sb.toString();
    }

    /** Stand-in: the serialized value of the state's property with this name, or null. */
    static String value(BlockState state, String propertyName) {
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet())
            if (e.getKey().getName().equals(propertyName)) return valueName(e.getKey(), e.getValue());
        return null;
    }

    @Override
    public JsonObject toJson() {
        JsonObject variants = new JsonObject();
        models.forEach((key, list) -> {
            if (list.length == 1) variants.add(key, list[0].toJSON(false));
            else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel m : list) array.add(m.toJSON(true));
                variants.add(key, array);
            }
        });
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }

    public static class PartialBlockstate {
        private final VariantBlockStateBuilder outer;
        /**
         * Nothing in this stub ever fills setStates, so key() never names a property. NeoForge's
         * PartialBlockstate gets its property values through with(...) calls.
         */
        private final Map<String, String> setStates = new LinkedHashMap<>();

        PartialBlockstate(VariantBlockStateBuilder outer) { this.outer = outer; }

        String key() {
            StringBuilder sb = new StringBuilder();
            setStates.forEach((k, v) -> {
                if (sb.length() > 0) sb.append(',');
                sb.append(k).append('=').append(v);
            });
            return sb.toString();
        }

        public VariantBlockStateBuilder setModels(ConfiguredModel... models) { return outer.setModels(this, models); }
    }
}
