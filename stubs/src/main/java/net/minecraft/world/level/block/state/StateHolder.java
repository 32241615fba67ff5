// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.StateHolder: property values of one canonical state.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Property<?>[] props;
    private final Comparable<?>[] vals;
    private final Map<Property<?>, Comparable<?>> values;
    /** Set by the owning StateDefinition right after creation; setValue looks the canonical neighbour up there. */
    StateDefinition<O, ?> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.props = values.keySet().toArray(new Property<?>[0]);
        this.vals = values.values().toArray(new Comparable<?>[0]);
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    private int indexOf(Property<?> property) {
        for (int i = 0; i < props.length; i++) if (props[i] == property) return i;
        return -1;
    }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public <T extends Comparable<T>> boolean hasProperty(Property<T> property) { return indexOf(property) >= 0; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        int i = indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) property.getValueClass().cast(vals[i]);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        int i = indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        return with(i, property, value);
    }

    public <T extends Comparable<T>> S cycle(Property<T> property) {
        List<T> possible = property.getPossibleValues();
        int i = possible.indexOf(getValue(property));
        return setValue(property, possible.get((i + 1) % possible.size()));
    }

    @SuppressWarnings("unchecked")
    private <T extends Comparable<T>> S with(int i, Property<T> property, T value) {
        if (value.equals(vals[i])) return (S) this;
        if (!property.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        Comparable<?>[] next = vals.clone();
        next[i] = value;
        // The neighbour is found by looking up the changed value array in the owning definition,
        // which creates that state if it does not exist yet. The game reads a neighbour table that
        // is filled in ahead of time.
        return (S) definition.stateFor(next);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(owner));
        if (props.length > 0) {
            sb.append('[');
            for (int i = 0; i < props.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(props[i].getName()).append('=').append(((Property) props[i]).getName(vals[i]));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
