/*
 * Walks the mod's blockstate and model JSON on the classpath and collects every link that cannot
 * be resolved: a missing blockstate, model, parent model or texture, or a block state that no
 * variant key matches. Every block and item the loader registered under the mod id is visited, and
 * models outside the mod's namespace are not followed. All problems go into one list that is
 * compared with an empty list at the end, so a failure reports every gap at once.
 */
package net.talrizo.hexforged_artifices.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.talrizo.hexforged_artifices.HexforgedArtifices;
import net.talrizo.hexforged_artifices.TestWorld;
import org.junit.jupiter.api.Test;

class ModelResourcesTest {
    /**
     * Each entry names where the gap was found and what is missing.
     */
    private final List<String> missing = new ArrayList<>();

    private static JsonObject read(String path) {
        InputStream in = ModelResourcesTest.class.getResourceAsStream("/assets/" + HexforgedArtifices.MODID + "/" + path);
        // Returns null for an absent resource, which callers record as missing instead of failing.
        return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The type variable ties the property to its value type, so getName can be called on a
     * wildcard property.
     */
    private static <T extends Comparable<T>> String valueName(Property<T> property, BlockState state) {
        return property.getName(state.getValue(property));
    }

    /** A variant key such as "facing=north,lit=true" matches the states that hold every pair; "" matches all. */
    private static boolean matches(String key, BlockState state) {
        // The key "" splits to a single empty string, which is skipped, so it matches every state.
        // For "facing=north,lit=true" a state facing north but unlit fails on the lit pair. So
        // does any pair naming a property the block lacks.
        for (String pair : key.split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=");
            Property<?> property = state.getBlock().getStateDefinition().getProperty(kv[0]);
            if (property == null || !valueName(property, state).equals(kv[1])) return false;
        }
        return true;
    }

    /** The model, its parents in the mod's namespace and the textures they name. */
    private void model(String id, String user) {
        ResourceLocation loc = ResourceLocation.parse(id);
        // Models in other namespaces, such as vanilla parents, are not checked.
        if (!loc.getNamespace().equals(HexforgedArtifices.MODID)) return;
        JsonObject model = read("models/" + loc.getPath() + ".json");
        if (model == null) {
            missing.add(user + ": model " + id);
            return;
        }
        if (model.has("textures")) {
            for (Map.Entry<String, JsonElement> texture : model.getAsJsonObject("textures").entrySet()) {
                String ref = texture.getValue().getAsString();
                // A value starting with # names another texture key of the model chain, not a
                // file.
                if (ref.startsWith("#")) continue;
                ResourceLocation tex = ResourceLocation.parse(ref);
                if (tex.getNamespace().equals(HexforgedArtifices.MODID)
                        && ModelResourcesTest.class.getResource("/assets/" + tex.getNamespace() + "/textures/" + tex.getPath() + ".png") == null) {
                    missing.add(id + ": texture " + ref);
                }
            }
        }
        // Follows the parent chain recursively. The child id is reported as the user if a parent
        // is missing.
        if (model.has("parent")) model(model.get("parent").getAsString(), id);
    }

    private void models(JsonElement apply, String user) {
        // An apply value is either one model object or an array of them, and both are handled
        // alike.
        for (JsonElement one : apply.isJsonArray() ? apply.getAsJsonArray() : List.of(apply)) {
            model(one.getAsJsonObject().get("model").getAsString(), user);
        }
    }

    @Test
    void everyBlockStateAndItemReachesItsModelsAndTextures() {
        for (ResourceLocation id : TestWorld.LOADER.registeredIn("block", HexforgedArtifices.MODID)) {
            JsonObject blockstate = read("blockstates/" + id.getPath() + ".json");
            if (blockstate == null) {
                missing.add(id + ": blockstate");
            } else if (blockstate.has("multipart")) {
                // For multipart blockstates only the models are checked, not coverage of the
                // states.
                for (JsonElement part : blockstate.getAsJsonArray("multipart")) models(part.getAsJsonObject().get("apply"), id.toString());
            } else {
                JsonObject variants = blockstate.getAsJsonObject("variants");
                for (Map.Entry<String, JsonElement> variant : variants.entrySet()) models(variant.getValue(), id.toString());
                // Every possible state of the block must match at least one variant key.
                for (BlockState state : BuiltInRegistries.BLOCK.get(id).getStateDefinition().getPossibleStates()) {
                    if (variants.keySet().stream().noneMatch(key -> matches(key, state))) missing.add(id + ": variant for " + state);
                }
            }
        }
        for (ResourceLocation id : TestWorld.LOADER.registeredIn("item", HexforgedArtifices.MODID)) {
            // Each item must have a model at item/<path> in the mod's namespace.
            model(HexforgedArtifices.MODID + ":item/" + id.getPath(), id.toString());
        }
        assertEquals(List.of(), missing);
    }
}
