/*
 * Generates the mod's blockstate, block model and item model JSON during data generation, through
 * NeoForge's BlockStateProvider. registerStatesAndModels lists every block once and hands it to a
 * private helper chosen by its shape: cube, cross, crystal cluster, log, crop stage, hanging vine,
 * or a building piece. Helpers derive file names from each DeferredBlock's registry id path, so
 * texture files must follow the naming they build (for example name_top, name_side, name_glow,
 * name_stageN). Models built here are often referenced again by path through unchecked model
 * files, so a path built in one call must match the other call exactly.
 */
package net.talrizo.hexforged_artifices.datagen;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.AmethystClusterBlock;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.talrizo.hexforged_artifices.block.HangingLeyrootLeavesBlock;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.util.VinePart;

public class ModBlockStateProvider extends BlockStateProvider {
    /**
     * The id passed to super is the namespace that modLoc resolves against, so every modLoc path
     * below points into the hexforged_artifices assets.
     */
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "hexforged_artifices", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        simpleCross(ModBlocks.ETHERBLOOM);
        blockWithItem(ModBlocks.HEXSTEEL_BLOCK);
        blockWithItem(ModBlocks.AURUM_BLOCK);

        blockWithItem(ModBlocks.ARCANIUM_BLOCK);
        blockWithItem(ModBlocks.BUDDING_ARCANIUM);
        crystalCluster(ModBlocks.SMALL_ARCANIUM_CLUSTER);
        crystalCluster(ModBlocks.MEDIUM_ARCANIUM_CLUSTER);
        crystalCluster(ModBlocks.LARGE_ARCANIUM_CLUSTER);
        crystalCluster(ModBlocks.ARCANIUM_CLUSTER);

        blockWithItem(ModBlocks.INFERNAL_BLOCK);
        blockWithItem(ModBlocks.BUDDING_INFERNAL);
        crystalCluster(ModBlocks.SMALL_INFERNAL_CLUSTER);
        crystalCluster(ModBlocks.MEDIUM_INFERNAL_CLUSTER);
        crystalCluster(ModBlocks.LARGE_INFERNAL_CLUSTER);
        crystalCluster(ModBlocks.INFERNAL_CLUSTER);

        blockWithItem(ModBlocks.ASTRAL_BLOCK);
        blockWithItem(ModBlocks.BUDDING_ASTRAL);
        crystalCluster(ModBlocks.SMALL_ASTRAL_CLUSTER);
        crystalCluster(ModBlocks.MEDIUM_ASTRAL_CLUSTER);
        crystalCluster(ModBlocks.LARGE_ASTRAL_CLUSTER);
        crystalCluster(ModBlocks.ASTRAL_CLUSTER);

        blockWithItem(ModBlocks.LEY_DIRT);
        blockWithItem(ModBlocks.LEY_STONE);
        grassBlock(ModBlocks.LEY_GRASS_BLOCK);

        stairsBlock(ModBlocks.LEY_STONE_STAIRS, ModBlocks.LEY_STONE);
        slabBlock(ModBlocks.LEY_STONE_SLAB, ModBlocks.LEY_STONE);
        wallBlock((WallBlock) ModBlocks.LEY_STONE_WALL.get(), modLoc("block/ley_stone"));
        // A wall's blockstate is made of post and side parts with no single whole-block model, so
        // the item gets its own inventory model built from the same ley_stone texture.
        simpleBlockItem(ModBlocks.LEY_STONE_WALL.get(), models().wallInventory("ley_stone_wall_inventory", modLoc("block/ley_stone")));

        // Leyroot Tree
        glowingLogBlock(ModBlocks.LEYROOT_LOG);
        // Stripped logs use the plain axis helper with no glow layer, unlike the unstripped log
        // above.
        logBlock(ModBlocks.STRIPPED_LEYROOT_LOG);
        glowingWoodBlock(ModBlocks.LEYROOT_WOOD, ModBlocks.LEYROOT_LOG);
        // The stripped wood is a cube showing the stripped log's side texture on all six faces, so
        // it needs no texture of its own.
        simpleBlockWithItem(ModBlocks.STRIPPED_LEYROOT_WOOD.get(), models().cubeAll("stripped_leyroot_wood", modLoc("block/stripped_leyroot_log")));
        blockWithItem(ModBlocks.LEYROOT_PLANKS);
        stairsBlock(ModBlocks.LEYROOT_STAIRS, ModBlocks.LEYROOT_PLANKS);
        slabBlock(ModBlocks.LEYROOT_SLAB, ModBlocks.LEYROOT_PLANKS);
        fenceBlock(ModBlocks.LEYROOT_FENCE, ModBlocks.LEYROOT_PLANKS);
        fenceGateBlock(ModBlocks.LEYROOT_FENCE_GATE, ModBlocks.LEYROOT_PLANKS);
        buttonBlock(ModBlocks.LEYROOT_BUTTON, ModBlocks.LEYROOT_PLANKS);
        pressurePlateBlock(ModBlocks.LEYROOT_PRESSURE_PLATE, ModBlocks.LEYROOT_PLANKS);

        doorBlockWithRenderType(
                (DoorBlock) ModBlocks.LEYROOT_DOOR.get(),
                modLoc("block/leyroot_door_bottom"),
                modLoc("block/leyroot_door_top"),
                "cutout"
        );

        trapdoorBlockWithRenderType(
                (TrapDoorBlock) ModBlocks.LEYROOT_TRAPDOOR.get(),
                modLoc("block/leyroot_trapdoor"),
                true,
                "cutout"
        );

        leavesBlock(ModBlocks.LEYROOT_LEAVES);
        simpleCross(ModBlocks.LEYROOT_SAPLING);

        blockWithItem(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK);
        blockWithItem(ModBlocks.ASCENDED_HEXSTEEL_BLOCK);

        hangingLeavesBlock(ModBlocks.HANGING_LEYROOT_LEAVES);

        glowingCross(ModBlocks.TALL_LEY_GRASS);
        // Leybloom has ages 0 to 2 and glows only at age 2; the bush has ages 0 to 3 and glows
        // from age 2 onward.
        glowingCrossStage(ModBlocks.LEYBLOOM, 2, 2, BlockStateProperties.AGE_2);
        glowingCrossStage(ModBlocks.LEY_BUSH, 3, 2, BlockStateProperties.AGE_3);

        // Multiblock Components
        customCubeBlock(ModBlocks.BASIC_MACHINE_FRAME);
        blockWithItem(ModBlocks.HEXSTEEL_INPUT_HATCH);
        blockWithItem(ModBlocks.HEXSTEEL_OUTPUT_HATCH);
    }

    /**
     * Same texture on top and bottom: for a path p the model uses p_side on the four sides and
     * p_top on both ends, then the block and its item share that model.
     */
    private void customCubeBlock(DeferredBlock<Block> block) {
        String name = block.getId().getPath();
        ModelFile model = models().cubeBottomTop(
                name,
                modLoc("block/" + name + "_side"),
                modLoc("block/" + name + "_top"),
                modLoc("block/" + name + "_top")
        );
        simpleBlockWithItem(block.get(), model);
    }

    /**
     * The cross model is built once and reused for every facing; only the rotation changes per
     * state, and the item is a flat generated sprite of the same texture rather than the 3D cross.
     */
    private void crystalCluster(DeferredBlock<Block> crystal) {
        String name = crystal.getId().getPath();
        ModelFile model = models().cross(name, modLoc("block/" + name)).renderType("cutout");

        getVariantBuilder(crystal.get()).forAllStates(state -> {
            Direction dir = state.getValue(AmethystClusterBlock.FACING);
            // The cross points up by default: DOWN flips it 180 on X, each horizontal facing tips
            // it 90 on X, and UP leaves it at 0.
            int rotX = (dir == Direction.DOWN) ? 180 : dir.getAxis().isHorizontal() ? 90 : 0;
            // After tipping, Y rotation aims it; for example EAST gives rotX 90 and rotY 90, while
            // NORTH gives rotX 90 and rotY 0. UP and DOWN fall to the default of 0.
            int rotY = switch (dir) {
                case NORTH -> 0;
                case SOUTH -> 180;
                case WEST -> 270;
                case EAST -> 90;
                default -> 0;
            };

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationX(rotX)
                    .rotationY(rotY)
                    .build();
        });

        itemModels().withExistingParent(name, mcLoc("item/generated"))
                .texture("layer0", modLoc("block/" + name));
    }

    /**
     * Only the blockstate is written here; no item model is made for this block.
     */
    private void hangingLeavesBlock(DeferredBlock<Block> vineBlock) {
        String name = vineBlock.getId().getPath();

        ModelFile bottomModel = models().cross(name, modLoc("block/" + name))
                .renderType("cutout");
        ModelFile topModel = models().cross(name + "_top", modLoc("block/" + name + "_top"))
                .renderType("cutout");

        getVariantBuilder(vineBlock.get())
                .forAllStates(state -> {
                    VinePart part = state.getValue(HangingLeyrootLeavesBlock.PART);

                    // The switch has no default, so it covers every VinePart constant; TOP and
                    // MIDDLE share the p_top cross while only BOTTOM uses the plain p model.
                    ModelFile model = switch (part) {
                        case TOP, MIDDLE -> topModel;
                        case BOTTOM -> bottomModel;
                    };

                    return ConfiguredModel.builder()
                            .modelFile(model)
                            .build();
                });
    }

    /**
     * blockTexture resolves to block/p in the block's own namespace, and its path is reused as the
     * model name, so the model and texture share one path. No item model is made here.
     */
    private void simpleCross(DeferredBlock<Block> cross) {
        simpleBlock(
                cross.get(),
                models().cross(blockTexture(cross.get()).getPath(), blockTexture(cross.get()))
                        .renderType("cutout")
        );
    }

    private void blockWithItem(DeferredBlock<Block> deferredBlock) {
        // cubeAll names the model after the block and uses block/p as the texture on all six
        // faces.
        simpleBlockWithItem(deferredBlock.get(), cubeAll(deferredBlock.get()));
    }

    private void grassBlock(DeferredBlock<Block> grass) {
        // The bottom face is fixed to the ley_dirt texture rather than one derived from the name,
        // so only the side and top textures follow the naming pattern.
        String name = grass.getId().getPath(); // "ley_grass_block"
        ModelFile model = models().cubeBottomTop(
                name,
                modLoc("block/" + name + "_side"),
                modLoc("block/ley_dirt"),
                modLoc("block/" + name + "_top")
        );
        simpleBlockWithItem(grass.get(), model);
    }

    private void logBlock(DeferredBlock<Block> blockRegObject) {
        String name = blockRegObject.getId().getPath();
        RotatedPillarBlock block = (RotatedPillarBlock) blockRegObject.get();

        // axisBlock names the vertical model after the block and the horizontal one p_horizontal,
        // then rotates them per axis state.
        axisBlock(block,
                modLoc("block/" + name),        // side
                modLoc("block/" + name + "_top") // end
        );

        // The item points at the vertical model axisBlock just wrote; an unchecked file is used
        // because that model is generated in this same run and is not yet on disk.
        simpleBlockItem(block, new ModelFile.UncheckedModelFile(modLoc("block/" + name).toString()));
    }

    private void glowingLogBlock(DeferredBlock<Block> registered) {
        String name = registered.getId().getPath();

        // Model for Y axis
        models().withExistingParent(name, "hexforged_artifices:block/glowing_log")
                .texture("end", modLoc("block/" + name + "_top"))
                .texture("side", modLoc("block/" + name))
                .texture("particle", modLoc("block/" + name))
                .texture("glow", modLoc("block/" + name + "_glow"));

        // Model for X/Z axis
        models().withExistingParent(name + "_horizontal", "hexforged_artifices:block/glowing_log")
                .texture("end", modLoc("block/" + name + "_top"))
                .texture("side", modLoc("block/" + name))
                .texture("particle", modLoc("block/" + name))
                .texture("glow", modLoc("block/" + name + "_glow"));

        // These paths must match the two model names created above, since the unchecked files only
        // record the location.
        ModelFile verticalModel = new ModelFile.UncheckedModelFile(modLoc("block/" + name).toString());
        ModelFile horizontalModel = new ModelFile.UncheckedModelFile(modLoc("block/" + name + "_horizontal").toString());

        RotatedPillarBlock block = (RotatedPillarBlock) registered.get();
        axisBlock(block, verticalModel, horizontalModel);

        // The item reuses the upright model, so it shows the Y-axis look.
        simpleBlockItem(block, verticalModel);
    }

    private void glowingWoodBlock(DeferredBlock<Block> woodRegistered, DeferredBlock<Block> logSource) {
        String name = woodRegistered.getId().getPath(); // "leyroot_wood"
        String logName = logSource.getId().getPath();   // "leyroot_log"

        // Create a model that uses the log's side texture on every face
        models().withExistingParent(name, "hexforged_artifices:block/glowing_log")
                .texture("end", modLoc("block/" + logName))
                .texture("side", modLoc("block/" + logName))
                .texture("particle", modLoc("block/" + logName))
                .texture("glow", modLoc("block/" + logName + "_glow"));

        // Resolves to the model written just above under the same name.
        ModelFile model = new ModelFile.UncheckedModelFile(modLoc("block/" + name).toString());
        simpleBlockWithItem(woodRegistered.get(), model);
    }

    private void glowingCross(DeferredBlock<Block> registered) {
        String name = registered.getId().getPath();

        // Uses the glowing_cross model as a parent
        models().withExistingParent(name, "hexforged_artifices:block/glowing_cross")
                .texture("cross", modLoc("block/" + name)) // main texture
                .texture("glow", modLoc("block/" + name + "_glow")); // glow layer

        ModelFile model = new ModelFile.UncheckedModelFile(modLoc("block/" + name).toString());
        // Block and item share one model, so the item shows the glowing cross rather than a flat
        // sprite.
        simpleBlock(registered.get(), model);
        simpleBlockItem(registered.get(), model);
    }

    /**
     * finalStage picks the item texture and glowStartStage the first age that glows; ageProperty
     * must be the same property the block registers, or getValue fails for its states.
     */
    private void glowingCrossStage(DeferredBlock<Block> crop, int finalStage, int glowStartStage, IntegerProperty ageProperty) {
        String name = crop.getId().getPath();

        // Stages from glowStartStage on use the glowing cross parent, earlier ones a plain cutout cross
        getVariantBuilder(crop.get()).forAllStates(state -> {
            int age = state.getValue(ageProperty);
            ModelFile model;

            // Tracing the bush with glowStartStage 2: ages 0 and 1 become plain cutout crosses
            // named p_stage0 and p_stage1, while ages 2 and 3 use the glowing parent with
            // p_stage2_glow and p_stage3_glow as glow layers.
            if (age >= glowStartStage) {
                models().withExistingParent(name + "_stage" + age, "hexforged_artifices:block/glowing_cross")
                        .texture("cross", modLoc("block/" + name + "_stage" + age))
                        .texture("glow", modLoc("block/" + name + "_stage" + age + "_glow"));
                // Same path as the model built two lines above, recorded unchecked because that
                // file is written in this run.
                model = new ModelFile.UncheckedModelFile(modLoc("block/" + name + "_stage" + age).toString());
            } else {
                model = models().cross(name + "_stage" + age, modLoc("block/" + name + "_stage" + age))
                        .renderType("cutout");
            }

            return ConfiguredModel.builder().modelFile(model).build();
        });

        // The item shows the last stage's texture as a flat sprite, for example p_stage3 for the
        // bush.
        itemModels().withExistingParent(name, mcLoc("item/generated"))
                .texture("layer0", modLoc("block/" + name + "_stage" + finalStage));
    }

    /**
     * The texture is block/ plus the source block's id path, so the source block must have a
     * texture under that exact name.
     */
    private void stairsBlock(DeferredBlock<Block> blockRegObject, DeferredBlock<Block> texRegObject) {
        stairsBlock((StairBlock) blockRegObject.get(), modLoc("block/" + texRegObject.getId().getPath()));
    }

    private void slabBlock(DeferredBlock<Block> blockRegObject, DeferredBlock<Block> texRegObject) {
        // The first location is the double slab model, not a texture; passing block/p makes a full
        // double slab reuse the source block's own cube model.
        slabBlock((SlabBlock) blockRegObject.get(), modLoc("block/" + texRegObject.getId().getPath()), modLoc("block/" + texRegObject.getId().getPath()));
    }

    private void fenceBlock(DeferredBlock<Block> blockRegObject, DeferredBlock<Block> texRegObject) {
        fenceBlock((FenceBlock) blockRegObject.get(), modLoc("block/" + texRegObject.getId().getPath()));
    }

    private void fenceGateBlock(DeferredBlock<Block> blockRegObject, DeferredBlock<Block> texRegObject) {
        fenceGateBlock((FenceGateBlock) blockRegObject.get(), modLoc("block/" + texRegObject.getId().getPath()));
    }

    private void buttonBlock(DeferredBlock<Block> blockRegObject, DeferredBlock<Block> texRegObject) {
        buttonBlock((ButtonBlock) blockRegObject.get(), modLoc("block/" + texRegObject.getId().getPath()));
    }

    private void pressurePlateBlock(DeferredBlock<Block> blockRegObject, DeferredBlock<Block> texRegObject) {
        pressurePlateBlock((PressurePlateBlock) blockRegObject.get(), modLoc("block/" + texRegObject.getId().getPath()));
    }

    /**
     * The model inherits vanilla's leaves parent, fills its all texture with block/p, and uses
     * cutout_mipped so leaf gaps render see-through at every mip level.
     */
    private void leavesBlock(DeferredBlock<Block> blockRegObject) {
        simpleBlockWithItem(
                blockRegObject.get(),
                models().singleTexture(blockRegObject.getId().getPath(),
                        mcLoc("block/leaves"),
                        "all",
                        modLoc("block/" + blockRegObject.getId().getPath())).renderType("cutout_mipped")
        );
    }
}
