// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ModelProvider: builds models and writes assets/<ns>/models/<path>.json.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    public static final String BLOCK_FOLDER = "block";
    public static final String ITEM_FOLDER = "item";

    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();
    public final ExistingFileHelper existingFileHelper;

    protected ModelProvider(PackOutput output, String modid, String folder, BiFunction<ResourceLocation, ExistingFileHelper, T> factory,
                            ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public T getBuilder(String path) {
        ResourceLocation outputLoc = extendWithFolder(path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath(modid, path));
        // When no helper is given, tracking is skipped here. NeoForge's ModelProvider calls
        // trackGenerated on its helper without this null check.
        if (existingFileHelper != null) existingFileHelper.trackGenerated(outputLoc, "models", ".json");
        return generatedModels.computeIfAbsent(outputLoc, loc -> factory.apply(loc, existingFileHelper));
    }

    private ResourceLocation extendWithFolder(ResourceLocation loc) {
        if (loc.getPath().contains("/")) return loc;
        return ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), folder + "/" + loc.getPath());
    }

    /**
     * Here a name with a colon is parsed as a full location, so "ns:block/x" keeps its own
     * namespace. NeoForge's mcLoc always places the name under the minecraft namespace.
     */
    public ResourceLocation mcLoc(String name) { return name.contains(":") ? ResourceLocation.parse(name) : ResourceLocation.withDefaultNamespace(name); }

    public T withExistingParent(String name, String parent) { return withExistingParent(name, mcLoc(parent)); }

    public T withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(getExistingFile(parent)); }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        ModelFile.ExistingModelFile file = new ModelFile.ExistingModelFile(path, existingFileHelper);
        file.assertExistence();
        return file;
    }

    public T singleTexture(String name, ResourceLocation parent, ResourceLocation texture) { return singleTexture(name, parent, "texture", texture); }

    public T singleTexture(String name, ResourceLocation parent, String textureKey, ResourceLocation texture) {
        return withExistingParent(name, parent).texture(textureKey, texture);
    }

    public T cubeAll(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/cube_all"), "all", texture); }

    public T cubeColumn(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, "block/cube_column").texture("side", side).texture("end", end);
    }

    public T cubeColumnHorizontal(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, "block/cube_column_horizontal").texture("side", side).texture("end", end);
    }

    public T cubeBottomTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, "block/cube_bottom_top").texture("side", side).texture("bottom", bottom).texture("top", top);
    }

    public T cross(String name, ResourceLocation cross) { return singleTexture(name, mcLoc("block/cross"), "cross", cross); }

    private T sideBottomTop(String name, String parent, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, parent).texture("side", side).texture("bottom", bottom).texture("top", top);
    }

    public T stairs(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) { return sideBottomTop(name, "block/stairs", side, bottom, top); }

    public T stairsInner(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) { return sideBottomTop(name, "block/inner_stairs", side, bottom, top); }

    public T stairsOuter(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) { return sideBottomTop(name, "block/outer_stairs", side, bottom, top); }

    public T slab(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) { return sideBottomTop(name, "block/slab", side, bottom, top); }

    public T slabTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) { return sideBottomTop(name, "block/slab_top", side, bottom, top); }

    public T fencePost(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/fence_post"), texture); }

    public T fenceSide(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/fence_side"), texture); }

    public T fenceGate(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_fence_gate"), texture); }

    public T fenceGateOpen(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_fence_gate_open"), texture); }

    public T fenceGateWall(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_fence_gate_wall"), texture); }

    public T fenceGateWallOpen(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_fence_gate_wall_open"), texture); }

    public T wallPost(String name, ResourceLocation wall) { return singleTexture(name, mcLoc("block/template_wall_post"), "wall", wall); }

    public T wallSide(String name, ResourceLocation wall) { return singleTexture(name, mcLoc("block/template_wall_side"), "wall", wall); }

    public T wallSideTall(String name, ResourceLocation wall) { return singleTexture(name, mcLoc("block/template_wall_side_tall"), "wall", wall); }

    public T wallInventory(String name, ResourceLocation wall) { return singleTexture(name, mcLoc("block/wall_inventory"), "wall", wall); }

    public T button(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/button"), texture); }

    public T buttonPressed(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/button_pressed"), texture); }

    public T pressurePlate(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/pressure_plate_up"), texture); }

    public T pressurePlateDown(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/pressure_plate_down"), texture); }

    private T door(String name, String model, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, "block/" + model).texture("bottom", bottom).texture("top", top);
    }

    public T doorBottomLeft(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_bottom_left", bottom, top); }

    public T doorBottomLeftOpen(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_bottom_left_open", bottom, top); }

    public T doorBottomRight(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_bottom_right", bottom, top); }

    public T doorBottomRightOpen(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_bottom_right_open", bottom, top); }

    public T doorTopLeft(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_top_left", bottom, top); }

    public T doorTopLeftOpen(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_top_left_open", bottom, top); }

    public T doorTopRight(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_top_right", bottom, top); }

    public T doorTopRightOpen(String name, ResourceLocation bottom, ResourceLocation top) { return door(name, "door_top_right_open", bottom, top); }

    public T trapdoorBottom(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_trapdoor_bottom"), texture); }

    public T trapdoorTop(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_trapdoor_top"), texture); }

    public T trapdoorOpen(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_trapdoor_open"), texture); }

    public T trapdoorOrientableBottom(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_orientable_trapdoor_bottom"), texture); }

    public T trapdoorOrientableTop(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_orientable_trapdoor_top"), texture); }

    public T trapdoorOrientableOpen(String name, ResourceLocation texture) { return singleTexture(name, mcLoc("block/template_orientable_trapdoor_open"), texture); }

    protected void clear() { generatedModels.clear(); }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        clear();
        registerModels();
        return generateAll(cache);
    }

    protected CompletableFuture<?> generateAll(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (T model : generatedModels.values()) writes.add(DataProvider.saveStable(cache, model.toJson(), paths.json(model.getUncheckedLocation())));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
}
