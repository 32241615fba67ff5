// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.StatePropertiesPredicate: exact block state property matches.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Keeps only exact name-to-value strings; the game's predicate also supports ranged matchers and
 * can match block states, which this cannot.
 */
public record StatePropertiesPredicate(Map<String, String> properties) {
    /** Stand-in: the predicate in the game's JSON format ({"name": "value"}). */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        properties.forEach(json::addProperty);
        return json;
    }

    public static class Builder {
        private final Map<String, String> matchers = new LinkedHashMap<>();

        private Builder() {}

        public static Builder properties() { return new Builder(); }

        public Builder hasProperty(Property<?> property, String value) {
            matchers.put(property.getName(), value);
            return this;
        }

        public Builder hasProperty(Property<Integer> property, int value) { return hasProperty(property, Integer.toString(value)); }

        public <T extends Comparable<T> & StringRepresentable> Builder hasProperty(Property<T> property, T value) {
            return hasProperty(property, value.getSerializedName());
        }

        /** Stand-in: matches a property by name (for properties of blocks owned elsewhere). */
        public Builder hasPropertyNamed(String name, String value) {
            matchers.put(name, value);
            return this;
        }

        public Optional<StatePropertiesPredicate> build() {
            return Optional.of(new StatePropertiesPredicate(Map.copyOf(matchers)));
        }
    }
}
