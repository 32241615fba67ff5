// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ConfiguredModel: a model with rotation, uvlock and weight for a blockstate.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ConfiguredModel {
    public static final int DEFAULT_WEIGHT = 1;

    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;
    public final int weight;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock, int weight) {
        if (rotationX % 90 != 0 || rotationY % 90 != 0) throw new IllegalArgumentException("Rotations must be multiples of 90: " + rotationX + ", " + rotationY);
        this.model = model;
        this.rotationX = Math.floorMod(rotationX, 360);
        this.rotationY = Math.floorMod(rotationY, 360);
        this.uvLock = uvLock;
        this.weight = weight;
    }

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock) { this(model, rotationX, rotationY, uvLock, DEFAULT_WEIGHT); }

    public ConfiguredModel(ModelFile model) { this(model, 0, 0, false); }

    public JsonObject toJSON(boolean includeWeight) {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) json.addProperty("x", rotationX);
        if (rotationY != 0) json.addProperty("y", rotationY);
        if (uvLock) json.addProperty("uvlock", true);
        if (includeWeight && weight != DEFAULT_WEIGHT) json.addProperty("weight", weight);
        return json;
    }

    public static Builder<?> builder() { return new Builder<>(models -> models.toArray(new ConfiguredModel[0]), new ArrayList<>()); }

    /**
     * Has no uvLock or weight setters, unlike NeoForge's builder, so the model made by buildLast
     * keeps uvlock off and weight 1.
     */
    public static class Builder<T> {
        private ModelFile model;
        private int rotationX;
        private int rotationY;
        private boolean uvLock;
        private int weight = DEFAULT_WEIGHT;
        private final Function<List<ConfiguredModel>, T> callback;
        private final List<ConfiguredModel> previous;

        protected Builder(Function<List<ConfiguredModel>, T> callback, List<ConfiguredModel> previous) {
            this.callback = callback;
            this.previous = previous;
        }

        public Builder<T> modelFile(ModelFile model) {
            model.assertExistence();
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int value) {
            if (value % 90 != 0) throw new IllegalArgumentException("Invalid x rotation: " + value);
            rotationX = value;
            return this;
        }

        public Builder<T> rotationY(int value) {
            if (value % 90 != 0) throw new IllegalArgumentException("Invalid y rotation: " + value);
            rotationY = value;
            return this;
        }

        public ConfiguredModel buildLast() {
            if (model == null) throw new IllegalStateException("No model set");
            return new ConfiguredModel(model, rotationX, rotationY, uvLock, weight);
        }

        public ConfiguredModel[] build() {
            List<ConfiguredModel> all = new ArrayList<>(previous);
            all.add(buildLast());
            return all.toArray(new ConfiguredModel[0]);
        }
    }
}
