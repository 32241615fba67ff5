/*
 * Runs the mod's data generators into a temporary folder and requires the output to equal, file by
 * file, the generated resources kept in src/generated/resources. It then spot-checks a blockstate,
 * a block model, an item model, a loot table, a shaped recipe and the pickaxe tag in that output.
 * Last, it checks that the running game sees the tag on the block.
 */
package net.talrizo.hexforged_artifices.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.tags.BlockTags;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
    /**
     * Maps each regular file's path relative to root to its text. Backslashes become forward
     * slashes so keys match on every system. The TreeMap sorts paths, so a mismatch shows in
     * order.
     */
    private static Map<String, String> files(Path root) throws IOException {
        Map<String, String> out = new TreeMap<>();
        try (Stream<Path> s = Files.walk(root)) {
            // The stream's iterator is cast to Iterable so a for loop can read it while the try
            // block closes the directory stream.
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                out.put(root.relativize(p).toString().replace('\\', '/'), Files.readString(p));
        }
        return out;
    }

    private static JsonObject json(Map<String, String> files, String path) {
        return JsonParser.parseString(files.get(path)).getAsJsonObject();
    }

    @Test
    void datagenWritesTheCommittedGeneratedResources(@TempDir Path out) throws IOException {
        // Six providers are expected, and adding or removing one changes this count.
        assertEquals(6, TestWorld.LOADER.runData(out).getProviders().size());
        Map<String, String> made = files(out);
        // Comparing whole maps catches extra, missing and changed files alike.
        assertEquals(files(Path.of("src/generated/resources")), made);

        String a = "assets/hexforged_artifices/", d = "data/hexforged_artifices/";
        assertEquals("hexforged_artifices:block/hexsteel_block",
                json(made, a + "blockstates/hexsteel_block.json").getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
        assertEquals("minecraft:block/cube_all", json(made, a + "models/block/hexsteel_block.json").get("parent").getAsString());
        assertEquals("minecraft:item/generated", json(made, a + "models/item/hexsteel_ingot.json").get("parent").getAsString());
        JsonObject loot = json(made, d + "loot_table/blocks/hexsteel_block.json");
        assertEquals("minecraft:block", loot.get("type").getAsString());
        assertEquals("hexforged_artifices:hexsteel_block",
                loot.getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject door = json(made, d + "recipe/leyroot_door.json");
        assertEquals("minecraft:crafting_shaped", door.get("type").getAsString());
        assertEquals(3, door.getAsJsonObject("result").get("count").getAsInt());
        // The tag's values are matched as text, including the quotes, so a longer id that merely
        // starts with this one doesn't count.
        assertTrue(json(made, "data/minecraft/tags/block/mineable/pickaxe.json").getAsJsonArray("values").toString()
                .contains("\"hexforged_artifices:hexsteel_block\""));
        // The build puts the generated resources on the classpath, where the start loads their tags.
        assertTrue(ModBlocks.HEXSTEEL_BLOCK.get().defaultBlockState().is(BlockTags.MINEABLE_WITH_PICKAXE));
    }
}
