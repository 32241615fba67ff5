// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.StateDefinition: the properties of an owner and
// its canonical states, made on first use so that equal value combinations always give the same instance.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Pattern;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-z0-9_]+$");
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<String, Property<?>> byName;
    private final Factory<O, S> factory;
    private final Map<List<Comparable<?>>, S> states = new HashMap<>();
    private List<S> all;

    protected StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.byName = new LinkedHashMap<>(properties);
        this.properties = List.copyOf(properties.values());
        this.factory = factory;
    }

    /**
     * States are built one at a time as they are asked for and cached by their value list. The
     * game instead builds every combination, along with a neighbour table, when the definition is
     * constructed.
     */
    synchronized S stateFor(Comparable<?>[] values) {
        List<Comparable<?>> key = Arrays.asList(values.clone());
        S state = states.get(key);
        if (state == null) {
            Map<Property<?>, Comparable<?>> map = new LinkedHashMap<>();
            for (int i = 0; i < values.length; i++) map.put(properties.get(i), values[i]);
            state = factory.create(owner, map);
            state.definition = this;
            states.put(key, state);
        }
        return state;
    }

    public S any() {
        Comparable<?>[] values = new Comparable<?>[properties.size()];
        for (int i = 0; i < values.length; i++) values[i] = properties.get(i).getPossibleValues().get(0);
        return stateFor(values);
    }

    /** Every combination of values, in the order vanilla lists them (the last property varies fastest). */
    public List<S> getPossibleStates() {
        if (all == null) {
            List<S> list = new ArrayList<>();
            fill(list, new Comparable<?>[properties.size()], 0);
            all = List.copyOf(list);
        }
        return all;
    }

    private void fill(List<S> out, Comparable<?>[] values, int index) {
        if (index == values.length) {
            out.add(stateFor(values));
            return;
        }
        for (Comparable<?> v : properties.get(index).getPossibleValues()) {
            values[index] = v;
            fill(out, values, index + 1);
        }
    }

    public Property<?> getProperty(String name) { return byName.get(name); }

    @Override
    public String toString() { return "StateDefinition{block=" + owner + ", properties=" + byName.keySet() + "}"; }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only the property name is checked against the pattern here. The game also
                // rejects a property whose value names, as given by getName(value), fail the
                // pattern.
                if (!NAME_PATTERN.matcher(p.getName()).matches())
                    throw new IllegalArgumentException(owner + " has invalidly named property: " + p.getName());
                if (p.getPossibleValues().size() <= 1)
                    throw new IllegalArgumentException(owner + " attempted use property " + p.getName() + " with <= 1 possible values");
                if (properties.containsKey(p.getName()))
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.getName());
                properties.put(p.getName(), p);
            }
            return this;
        }

        /**
         * The defaultState function is ignored in this stub. The game uses it to build the codec
         * that reads and writes the states' property maps.
         */
        public StateDefinition<O, S> create(Function<O, S> defaultState, Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
