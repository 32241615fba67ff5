/*
 * Generates the item model data for the "hexforged_artifices" mod when the NeoForge base provider
 * calls registerModels. Plain items go through the base basicItem. Block items use helpers that
 * follow one of three patterns: a flat item/generated sprite (sapling, flower, leybloom, door,
 * hanging leaves), a vanilla inventory parent with its texture slot filled (button, fence, wall,
 * pressure plate), or a parent that points straight at the mod's block model with the same id
 * (stairs, slab, fence gate, trapdoor). Each model is named after its DeferredBlock's id path; for
 * example, the leyroot fence model takes that fence's path and uses block/<planks path> as its
 * texture. The UncheckedModelFile parents are not checked for existence, so the block models they
 * name must be produced by another provider.
 */
package net.talrizo.hexforged_artifices.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "hexforged_artifices", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        basicItem(ModItems.HEX_WAND.get());
        basicItem(ModItems.HEX_WRENCH.get());
        basicItem(ModItems.BOUND_CELL.get());
        basicItem(ModItems.HEXSTEEL_INGOT.get());
        // flowerItem gives a flat sprite from the block texture of the same name. It is also used
        // for the ley vines and the tall ley grass.
        flowerItem(ModBlocks.ETHERBLOOM);
        basicItem(ModItems.ARCANIUM_CRYSTAL.get());
        basicItem(ModItems.INFERNAL_CRYSTAL.get());
        basicItem(ModItems.ASTRAL_CRYSTAL.get());
        fenceItem(ModBlocks.LEYROOT_FENCE, ModBlocks.LEYROOT_PLANKS);
        fenceGateItem(ModBlocks.LEYROOT_FENCE_GATE, ModBlocks.LEYROOT_PLANKS);
        buttonItem(ModBlocks.LEYROOT_BUTTON, ModBlocks.LEYROOT_PLANKS);
        pressurePlateItem(ModBlocks.LEYROOT_PRESSURE_PLATE, ModBlocks.LEYROOT_PLANKS);
        saplingItem(ModBlocks.LEYROOT_SAPLING);
        stairsItem(ModBlocks.LEYROOT_STAIRS, ModBlocks.LEYROOT_PLANKS);
        slabItem(ModBlocks.LEYROOT_SLAB, ModBlocks.LEYROOT_PLANKS);
        // Ley stone shares the wall, stairs and slab helpers with leyroot. Only the base block
        // changes, which sets the texture for the inventory-parent helpers.
        wallItem(ModBlocks.LEY_STONE_WALL, ModBlocks.LEY_STONE);
        stairsItem(ModBlocks.LEY_STONE_STAIRS, ModBlocks.LEY_STONE);
        slabItem(ModBlocks.LEY_STONE_SLAB, ModBlocks.LEY_STONE);
        // The leybloom item takes the "_stage2" block texture, not the plain block name.
        leybloomItem(ModBlocks.LEYBLOOM);
        doorItem(ModBlocks.LEYROOT_DOOR);
        basicItem(ModItems.EMPOWERED_HEXSTEEL_INGOT.get());
        basicItem(ModItems.ASCENDED_HEXSTEEL_INGOT.get());
        trapdoorItem(ModBlocks.LEYROOT_TRAPDOOR);
        flowerItem(ModBlocks.LEY_VINES);
        basicItem(ModItems.LEY_BERRIES.get());
        basicItem(ModItems.BOUND_CORE.get());
        basicItem(ModItems.EMPOWERED_CORE.get());
        basicItem(ModItems.ASCENDED_CORE.get());
        basicItem(ModItems.BOUND_ORB.get());
        basicItem(ModItems.EMPOWERED_ORB.get());
        basicItem(ModItems.ASCENDED_ORB.get());
        hangingLeavesItem(ModBlocks.HANGING_LEYROOT_LEAVES);
        flowerItem(ModBlocks.TALL_LEY_GRASS);
        basicItem(ModItems.HEXSTEEL_PLATE.get());
        basicItem(ModItems.AURUM_PLATE.get());
        basicItem(ModItems.COPPER_PLATE.get());
        basicItem(ModItems.IRON_PLATE.get());
        basicItem(ModItems.GOLDEN_PLATE.get());
        basicItem(ModItems.AURUM_INGOT.get());
        basicItem(ModItems.ARCANIUM_DUST.get());
        basicItem(ModItems.INFERNAL_DUST.get());
        basicItem(ModItems.ASTRAL_DUST.get());
        basicItem(ModItems.AETHERIC_PRISM.get());
    }
    /**
     * The parent is the block model with "_bottom" added to the id, so the item shows the closed
     * trapdoor lying in the lower half of the block.
     */
    public void trapdoorItem(DeferredBlock<Block> block) {
        this.getBuilder(block.getId().getPath())
                .parent(new ModelFile.UncheckedModelFile("hexforged_artifices:block/" + block.getId().getPath()
                        + "_bottom"));
    }
    /**
     * The sprite comes from the item/ texture folder, while the flower, sapling and hanging-leaves
     * helpers use block/ textures.
     */
    public void doorItem(DeferredBlock<Block> block) {
        this.withExistingParent(block.getId().getPath(), this.mcLoc("item/generated")).texture("layer0", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "item/" + block.getId().getPath()));
    }
    /**
     * ResourceLocation.parse with no namespace defaults to "minecraft", so this parent matches the
     * mcLoc("item/generated") used by the other flat helpers. The returned builder is not used by
     * registerModels.
     */
    private ItemModelBuilder saplingItem(DeferredBlock<Block> block) {
        return withExistingParent(block.getId().getPath(), ResourceLocation.parse("item/generated"))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + block.getId().getPath()));
    }

    public void flowerItem(DeferredBlock<Block> block) {
        withExistingParent(block.getId().getPath(), mcLoc("item/generated")).texture("layer0", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + block.getId().getPath()));
    }
    public void leybloomItem(DeferredBlock<Block> block) {
        withExistingParent(block.getId().getPath(), mcLoc("item/generated")).texture("layer0", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + block.getId().getPath() + "_stage2"));
    }
    public void buttonItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        // Vanilla button_inventory reads the "texture" slot, which is filled with the base block's
        // texture; for the leyroot button that is block/<planks path>.
        withExistingParent(block.getId().getPath(), mcLoc("block/button_inventory")).texture("texture", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + baseBlock.getId().getPath()));
    }
    public void fenceItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        withExistingParent(block.getId().getPath(), mcLoc("block/fence_inventory")).texture("texture", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + baseBlock.getId().getPath()));
    }
    public void wallItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        // Vanilla wall_inventory names its texture slot "wall", not "texture", so this key must
        // stay "wall" for the texture to apply.
        withExistingParent(block.getId().getPath(), mcLoc("block/wall_inventory")).texture("wall", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + baseBlock.getId().getPath()));
    }
    public void fenceGateItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        // The item uses the fence gate's own block model as its parent.
        this.getBuilder(block.getId().getPath())
                .parent(new ModelFile.UncheckedModelFile("hexforged_artifices:block/" + block.getId().getPath()));
    }
    public void pressurePlateItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        // The raised pressure_plate_up model is the inventory view, with its "texture" slot set
        // from the base block.
        withExistingParent(block.getId().getPath(), mcLoc("block/pressure_plate_up")).texture("texture", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + baseBlock.getId().getPath()));
    }
    public void stairsItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        // Stairs and slabs point at the block model with the same id, so the item looks exactly
        // like the placed block.
        this.getBuilder(block.getId().getPath())
                .parent(new ModelFile.UncheckedModelFile("hexforged_artifices:block/" + block.getId().getPath()));
    }
    public void slabItem(DeferredBlock<Block> block, DeferredBlock<Block> baseBlock) {
        this.getBuilder(block.getId().getPath())
                .parent(new ModelFile.UncheckedModelFile("hexforged_artifices:block/" + block.getId().getPath()));
    }

    public void hangingLeavesItem(DeferredBlock<Block> block) {
        // This builds the same flat block-texture model as flowerItem.
        this.withExistingParent(block.getId().getPath(), mcLoc("item/generated")).texture("layer0", ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "block/" + block.getId().getPath()));
    }
}
