// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.BlockStateProvider: blockstates plus their block and item models.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Lacks many helpers of NeoForge's provider, such as logBlock, horizontalBlock, directionalBlock,
 * paneBlock, and the door and trapdoor methods that take no render type.
 */
public abstract class BlockStateProvider implements DataProvider {
    private static final String[] HORIZONTALS = {"north", "east", "south", "west"};

    protected final Map<Block, IGeneratedBlockState> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    protected final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {}

            @Override
            public CompletableFuture<?> run(CachedOutput cache) { return CompletableFuture.completedFuture(null); }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {}

            @Override
            public CompletableFuture<?> run(CachedOutput cache) { return CompletableFuture.completedFuture(null); }
        };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.clear();
        itemModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        writes.add(blockModels.generateAll(cache));
        writes.add(itemModels.generateAll(cache));
        registeredBlocks.forEach((block, state) -> writes.add(DataProvider.saveStable(cache, state.toJson(), paths.json(key(block)))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    public BlockModelProvider models() { return blockModels; }

    public ItemModelProvider itemModels() { return itemModels; }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    public ResourceLocation mcLoc(String name) { return ResourceLocation.withDefaultNamespace(name); }

    private ResourceLocation key(Block block) { return BuiltInRegistries.BLOCK.getKey(block); }

    private String name(Block block) { return key(block).getPath(); }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation name = key(block);
        return ResourceLocation.fromNamespaceAndPath(name.getNamespace(), ModelProvider.BLOCK_FOLDER + "/" + name.getPath());
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        IGeneratedBlockState old = registeredBlocks.get(block);
        if (old != null) {
            if (!(old instanceof VariantBlockStateBuilder v)) throw new IllegalStateException("Block " + key(block) + " already has a multipart blockstate");
            return v;
        }
        VariantBlockStateBuilder builder = new VariantBlockStateBuilder(block);
        registeredBlocks.put(block, builder);
        return builder;
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        IGeneratedBlockState old = registeredBlocks.get(block);
        if (old != null) {
            if (!(old instanceof MultiPartBlockStateBuilder m)) throw new IllegalStateException("Block " + key(block) + " already has a variant blockstate");
            return m;
        }
        MultiPartBlockStateBuilder builder = new MultiPartBlockStateBuilder(block);
        registeredBlocks.put(block, builder);
        return builder;
    }

    public ModelFile cubeAll(Block block) { return models().cubeAll(name(block), blockTexture(block)); }

    public void simpleBlock(Block block, ModelFile model) { simpleBlock(block, new ConfiguredModel(model)); }

    public void simpleBlock(Block block, ConfiguredModel... models) { getVariantBuilder(block).partialState().setModels(models); }

    public void simpleBlockItem(Block block, ModelFile model) { itemModels().getBuilder(key(block).getPath()).parent(model); }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        axisBlock(block, models().cubeColumn(name(block), side, end), models().cubeColumnHorizontal(name(block) + "_horizontal", side, end));
    }

    public void axisBlock(RotatedPillarBlock block, ModelFile vertical, ModelFile horizontal) {
        getVariantBuilder(block).forAllStates(state -> {
            String axis = VariantBlockStateBuilder.value(state, "axis");
            if ("x".equals(axis)) return new ConfiguredModel[]{new ConfiguredModel(horizontal, 90, 90, false)};
            if ("z".equals(axis)) return new ConfiguredModel[]{new ConfiguredModel(horizontal, 90, 0, false)};
            return new ConfiguredModel[]{new ConfiguredModel(vertical)};
        });
    }

    /** Y rotation that turns a model built facing south (0) to the given horizontal facing. */
    private static int yRot(String facing) {
        if (facing == null) return 0;
        return switch (facing) {
            case "west" -> 90;
            case "north" -> 180;
            case "east" -> 270;
            default -> 0;
        };
    }

    private static ConfiguredModel[] one(ModelFile model, int x, int y, boolean uvlock) { return new ConfiguredModel[]{new ConfiguredModel(model, x, y, uvlock)}; }

    public void stairsBlock(StairBlock block, ResourceLocation texture) { stairsBlock(block, texture, texture, texture); }

    public void stairsBlock(StairBlock block, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        String base = key(block).toString();
        stairsBlock(block, models().stairs(base, side, bottom, top), models().stairsInner(base + "_inner", side, bottom, top),
                models().stairsOuter(base + "_outer", side, bottom, top));
    }

    public void stairsBlock(StairBlock block, ModelFile stairs, ModelFile stairsInner, ModelFile stairsOuter) {
        getVariantBuilder(block).forAllStatesIgnoring(state -> {
            String shape = String.valueOf(VariantBlockStateBuilder.value(state, "shape"));
            boolean top = "top".equals(VariantBlockStateBuilder.value(state, "half"));
            int y = yRot(VariantBlockStateBuilder.value(state, "facing")) + 90;
            if (shape.endsWith("_left")) y += 270;
            if (top && !"straight".equals(shape)) y += 90;
            ModelFile model = shape.startsWith("inner") ? stairsInner : shape.startsWith("outer") ? stairsOuter : stairs;
            y %= 360;
            return one(model, top ? 180 : 0, y, y != 0 || top);
        }, Set.of("waterlogged"));
    }

    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) { slabBlock(block, doubleslab, texture, texture, texture); }

    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        slabBlock(block, models().slab(name(block), side, bottom, top), models().slabTop(name(block) + "_top", side, bottom, top),
                models().getExistingFile(doubleslab));
    }

    public void slabBlock(SlabBlock block, ModelFile bottom, ModelFile top, ModelFile doubleslab) {
        getVariantBuilder(block).forAllStatesIgnoring(state -> {
            String type = VariantBlockStateBuilder.value(state, "type");
            return one("top".equals(type) ? top : "double".equals(type) ? doubleslab : bottom, 0, 0, false);
        }, Set.of("waterlogged"));
    }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        String base = key(block).toString();
        fenceBlock(block, models().fencePost(base + "_post", texture), models().fenceSide(base + "_side", texture));
    }

    public void fenceBlock(FenceBlock block, ModelFile post, ModelFile side) {
        MultiPartBlockStateBuilder builder = getMultipartBuilder(block).part(new ConfiguredModel(post), Map.of());
        for (int i = 0; i < HORIZONTALS.length; i++)
            builder.part(new ConfiguredModel(side, 0, i * 90, true), Map.of(HORIZONTALS[i], "true"));
    }

    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        String base = key(block).toString();
        fenceGateBlock(block, models().fenceGate(base, texture), models().fenceGateOpen(base + "_open", texture),
                models().fenceGateWall(base + "_wall", texture), models().fenceGateWallOpen(base + "_wall_open", texture));
    }

    public void fenceGateBlock(FenceGateBlock block, ModelFile gate, ModelFile gateOpen, ModelFile gateWall, ModelFile gateWallOpen) {
        getVariantBuilder(block).forAllStatesIgnoring(state -> {
            boolean inWall = "true".equals(VariantBlockStateBuilder.value(state, "in_wall"));
            boolean open = "true".equals(VariantBlockStateBuilder.value(state, "open"));
            ModelFile model = inWall ? (open ? gateWallOpen : gateWall) : (open ? gateOpen : gate);
            return one(model, 0, yRot(VariantBlockStateBuilder.value(state, "facing")), true);
        }, Set.of("powered"));
    }

    public void wallBlock(WallBlock block, ResourceLocation texture) {
        String base = key(block).toString();
        wallBlock(block, models().wallPost(base + "_post", texture), models().wallSide(base + "_side", texture), models().wallSideTall(base + "_side_tall", texture));
    }

    public void wallBlock(WallBlock block, ModelFile post, ModelFile side, ModelFile sideTall) {
        MultiPartBlockStateBuilder builder = getMultipartBuilder(block).part(new ConfiguredModel(post), Map.of("up", "true"));
        for (int i = 0; i < HORIZONTALS.length; i++) {
            builder.part(new ConfiguredModel(side, 0, i * 90, true), Map.of(HORIZONTALS[i], "low"));
            builder.part(new ConfiguredModel(sideTall, 0, i * 90, true), Map.of(HORIZONTALS[i], "tall"));
        }
    }

    public void buttonBlock(ButtonBlock block, ResourceLocation texture) {
        String base = key(block).toString();
        buttonBlock(block, models().button(base, texture), models().buttonPressed(base + "_pressed", texture));
    }

    public void buttonBlock(ButtonBlock block, ModelFile button, ModelFile buttonPressed) {
        getVariantBuilder(block).forAllStates(state -> {
            String face = VariantBlockStateBuilder.value(state, "face");
            boolean powered = "true".equals(VariantBlockStateBuilder.value(state, "powered"));
            int y = yRot(VariantBlockStateBuilder.value(state, "facing"));
            int x = "ceiling".equals(face) ? 180 : "wall".equals(face) ? 90 : 0;
            if (!"ceiling".equals(face)) y += 180;
            return one(powered ? buttonPressed : button, x, y % 360, "wall".equals(face));
        });
    }

    public void pressurePlateBlock(PressurePlateBlock block, ResourceLocation texture) {
        String base = key(block).toString();
        pressurePlateBlock(block, models().pressurePlate(base, texture), models().pressurePlateDown(base + "_down", texture));
    }

    public void pressurePlateBlock(PressurePlateBlock block, ModelFile pressurePlate, ModelFile pressurePlateDown) {
        getVariantBuilder(block).forAllStates(state ->
                one("true".equals(VariantBlockStateBuilder.value(state, "powered")) ? pressurePlateDown : pressurePlate, 0, 0, false));
    }

    public void doorBlockWithRenderType(DoorBlock block, ResourceLocation bottom, ResourceLocation top, String renderType) {
        doorBlockInternal(block, key(block).toString(), bottom, top, ResourceLocation.tryParse(renderType));
    }

    private void doorBlockInternal(DoorBlock block, String base, ResourceLocation bottom, ResourceLocation top, ResourceLocation renderType) {
        BlockModelProvider m = models();
        ModelFile[] models = {
                m.doorBottomLeft(base + "_bottom_left", bottom, top), m.doorBottomLeftOpen(base + "_bottom_left_open", bottom, top),
                m.doorBottomRight(base + "_bottom_right", bottom, top), m.doorBottomRightOpen(base + "_bottom_right_open", bottom, top),
                m.doorTopLeft(base + "_top_left", bottom, top), m.doorTopLeftOpen(base + "_top_left_open", bottom, top),
                m.doorTopRight(base + "_top_right", bottom, top), m.doorTopRightOpen(base + "_top_right_open", bottom, top)};
        if (renderType != null) for (ModelFile f : models) ((BlockModelBuilder) f).renderType(renderType);
        getVariantBuilder(block).forAllStatesIgnoring(state -> {
            boolean upper = "upper".equals(VariantBlockStateBuilder.value(state, "half"));
            boolean right = "right".equals(VariantBlockStateBuilder.value(state, "hinge"));
            boolean open = "true".equals(VariantBlockStateBuilder.value(state, "open"));
            int y = yRot(VariantBlockStateBuilder.value(state, "facing")) + 90;
            if (open) y += right ? 270 : 90;
            return one(models[(upper ? 4 : 0) + (right ? 2 : 0) + (open ? 1 : 0)], 0, y % 360, false);
        }, Set.of("powered"));
    }

    public void trapdoorBlockWithRenderType(TrapDoorBlock block, ResourceLocation texture, boolean orientable, String renderType) {
        trapdoorBlockInternal(block, key(block).toString(), texture, orientable, ResourceLocation.tryParse(renderType));
    }

    private void trapdoorBlockInternal(TrapDoorBlock block, String base, ResourceLocation texture, boolean orientable, ResourceLocation renderType) {
        BlockModelBuilder bottom = orientable ? models().trapdoorOrientableBottom(base + "_bottom", texture) : models().trapdoorBottom(base + "_bottom", texture);
        BlockModelBuilder top = orientable ? models().trapdoorOrientableTop(base + "_top", texture) : models().trapdoorTop(base + "_top", texture);
        BlockModelBuilder open = orientable ? models().trapdoorOrientableOpen(base + "_open", texture) : models().trapdoorOpen(base + "_open", texture);
        if (renderType != null) {
            bottom.renderType(renderType);
            top.renderType(renderType);
            open.renderType(renderType);
        }
        getVariantBuilder(block).forAllStatesIgnoring(state -> {
            boolean isTop = "top".equals(VariantBlockStateBuilder.value(state, "half"));
            boolean isOpen = "true".equals(VariantBlockStateBuilder.value(state, "open"));
            int x = 0;
            int y = yRot(VariantBlockStateBuilder.value(state, "facing")) + 180;
            if (orientable && isOpen && isTop) {
                x = 180;
                y += 180;
            }
            if (!orientable && !isOpen) y = 0;
            return one(isOpen ? open : isTop ? top : bottom, x, y % 360, false);
        }, Set.of("powered", "waterlogged"));
    }
}
