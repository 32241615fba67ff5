// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder: a "multipart" blockstate file.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class MultiPartBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final List<Part> parts = new ArrayList<>();

    MultiPartBlockStateBuilder(Block owner) { this.owner = owner; }

    /** Stand-in: adds a part applied when every (property name, value) pair in {@code when} holds; an empty map means always. */
    public MultiPartBlockStateBuilder part(ConfiguredModel model, Map<String, String> when) {
        // Here the condition arrives as a ready map from property names to serialized values.
        // NeoForge instead builds each part through part() and condition calls that take Property
        // objects.
        parts.add(new Part(model, new LinkedHashMap<>(when)));
        return this;
    }

    public record Part(ConfiguredModel model, Map<String, String> when) {}

    @Override
    public JsonObject toJson() {
        JsonArray array = new JsonArray();
        for (Part p : parts) {
            JsonObject part = new JsonObject();
            part.add("apply", p.model.toJSON(false));
            if (!p.when.isEmpty()) {
                JsonObject when = new JsonObject();
                p.when.forEach(when::addProperty);
                part.add("when", when);
            }
            array.add(part);
        }
        JsonObject json = new JsonObject();
        json.add("multipart", array);
        return json;
    }
}
