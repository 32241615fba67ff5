/*
 * Covers the ley world's blocks: budding crystals growing clusters, leyroot stripping, hanging
 * leaves, saplings, ley berries, leyblooms with ley grass, flammability and the TerraBlender biome
 * region. Random growth is driven by seeding the level's random and calling randomTick directly.
 * Where a test waits for a state it uses tickUntil, which bounds the wait. Block states are read
 * back through at.
 */
package net.talrizo.hexforged_artifices.plants;

import static net.talrizo.hexforged_artifices.registry.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.talrizo.hexforged_artifices.HexforgedArtifices;
import net.talrizo.hexforged_artifices.TestWorld;
import net.talrizo.hexforged_artifices.block.HangingLeyrootLeavesBlock;
import net.talrizo.hexforged_artifices.block.LeyBushBlock;
import net.talrizo.hexforged_artifices.block.LeybloomBlock;
import net.talrizo.hexforged_artifices.registry.ModItems;
import net.talrizo.hexforged_artifices.util.VinePart;
import net.talrizo.hexforged_artifices.worldgen.ModTerrablender;
import org.junit.jupiter.api.Test;
import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

class LeyPlantsTest {
    private final TestWorld w = new TestWorld();

    private BlockState at(BlockPos pos) { return w.level.getBlockState(pos); }

    /**
     * Random-ticks pos until done holds, giving up after 3,000 ticks, then asserts done so that a
     * stall fails the test.
     */
    private void tickUntil(BlockPos pos, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) w.level.randomTick(pos);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void buddingCrystalsGrowAClusterOutwardSmallToFull() {
        // A fixed seed makes the growth sequence repeatable.
        w.level.random.setSeed(1);
        Block[][] kinds = {
                {BUDDING_ARCANIUM.get(), SMALL_ARCANIUM_CLUSTER.get(), MEDIUM_ARCANIUM_CLUSTER.get(), LARGE_ARCANIUM_CLUSTER.get(), ARCANIUM_CLUSTER.get()},
                {BUDDING_INFERNAL.get(), SMALL_INFERNAL_CLUSTER.get(), MEDIUM_INFERNAL_CLUSTER.get(), LARGE_INFERNAL_CLUSTER.get(), INFERNAL_CLUSTER.get()},
                {BUDDING_ASTRAL.get(), SMALL_ASTRAL_CLUSTER.get(), MEDIUM_ASTRAL_CLUSTER.get(), LARGE_ASTRAL_CLUSTER.get(), ASTRAL_CLUSTER.get()}};
        for (int k = 0; k < 3; k++) {
            BlockPos pos = new BlockPos(k * 10, 64, 0);
            w.place(pos, kinds[k][0], Direction.NORTH);
            // Ley stone on every side but west leaves west as the only face a cluster can grow on.
            for (Direction d : Direction.values()) if (d != Direction.WEST) w.place(pos.relative(d), LEY_STONE.get(), Direction.NORTH);
            List<Block> stages = new ArrayList<>();
            Block[] full = kinds[k];
            tickUntil(pos, () -> {
                // Records each new non-air block seen west of the bud, dropping repeats, and stops
                // at the full cluster.
                Block b = at(pos.west()).getBlock();
                if (b != Blocks.AIR && (stages.isEmpty() || stages.get(stages.size() - 1) != b)) stages.add(b);
                return b == full[4];
            });
            // The cluster passed through each stage in order, skipping none.
            assertEquals(List.of(full[1], full[2], full[3], full[4]), stages);
            // The cluster faces away from the bud.
            assertEquals(Direction.WEST, at(pos.west()).getValue(AmethystClusterBlock.FACING));
            for (int i = 0; i < 50; i++) w.level.randomTick(pos);
            // Further ticks neither change nor replace a full cluster.
            assertTrue(at(pos.west()).is(full[4]));
        }
    }

    @Test
    void anAxeStripsLeyrootLogAndWoodKeepingTheAxis() {
        BlockPos base = new BlockPos(0, 64, 0);
        w.place(base, LEY_STONE.get(), Direction.NORTH);
        Block[][] pairs = {{LEYROOT_LOG.get(), STRIPPED_LEYROOT_LOG.get()}, {LEYROOT_WOOD.get(), STRIPPED_LEYROOT_WOOD.get()}};
        Direction[] sides = {Direction.EAST, Direction.SOUTH};
        for (int i = 0; i < 2; i++) {
            BlockPos log = base.relative(sides[i]);
            // Placing the log against the stone's east or south face sets its axis from that face:
            // X, then Z.
            w.use(base, sides[i], new ItemStack(pairs[i][0]));
            w.use(log, Direction.UP, new ItemStack(Items.IRON_AXE));
            assertTrue(at(log).is(pairs[i][1]));
            // Stripping keeps the axis.
            assertEquals(sides[i].getAxis(), at(log).getValue(RotatedPillarBlock.AXIS));
        }
    }

    @Test
    void hangingLeavesNeedSupportGrowToFiveAndFallWithIt() {
        Block hanging = HANGING_LEYROOT_LEAVES.get();
        BlockPos top = new BlockPos(0, 70, 0);
        w.place(top.below(), hanging, Direction.NORTH);
        // With no block above, the hanging leaves are not placed.
        assertTrue(at(top.below()).isAir());
        w.place(top, LEY_STONE.get(), Direction.NORTH);
        // Using the item on the stone's underside hangs the leaves below it.
        w.use(top, Direction.DOWN, new ItemStack(hanging));
        w.level.random.setSeed(3);
        // Random ticks grow a second segment below the first.
        tickUntil(top.below(), () -> at(top.below(2)).is(hanging));
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 10);
        for (int i = 0; i < 5; i++) w.use(top.below(), Direction.DOWN, meal);
        // Five uses of bone meal spent only three: two segments plus three makes five, and the
        // extra uses at five cost nothing.
        assertEquals(7, meal.getCount());
        List<VinePart> parts = new ArrayList<>();
        for (int y = 1; at(top.below(y)).is(hanging); y++) parts.add(at(top.below(y)).getValue(HangingLeyrootLeavesBlock.PART));
        // The chain has five segments: top, three middles, bottom.
        assertEquals(List.of(VinePart.TOP, VinePart.MIDDLE, VinePart.MIDDLE, VinePart.MIDDLE, VinePart.BOTTOM), parts);
        for (int i = 0; i < 300; i++) w.level.randomTick(top.below(5));
        // Five is the limit, so random ticks at the bottom add no sixth segment.
        assertTrue(at(top.below(6)).isAir());
        w.level.destroyBlock(top, false);
        // Removing the support drops every segment.
        for (int y = 1; y <= 5; y++) assertTrue(at(top.below(y)).isAir());
    }

    @Test
    void aLeyrootSaplingGrowsATreeWithHangingLeavesAndVines() {
        w.level.random.setSeed(5);
        Block sapling = LEYROOT_SAPLING.get();
        // Ten saplings are placed 16 blocks apart, the first on ley dirt and the rest on ley
        // grass.
        for (int t = 0; t < 10; t++) {
            BlockPos pos = new BlockPos(t * 16, 64, 0);
            w.place(pos.below(), t == 0 ? LEY_DIRT.get() : LEY_GRASS_BLOCK.get(), Direction.NORTH);
            w.place(pos, sapling, Direction.NORTH);
            ItemStack meal = new ItemStack(Items.BONE_MEAL, 64);
            // Applies bone meal up to 64 times, stopping once the sapling has become a tree.
            for (int i = 0; i < 64 && at(pos).is(sapling); i++) w.use(pos, Direction.UP, meal);
            int height = 0;
            while (at(pos.above(height)).is(LEYROOT_LOG.get())) height++;
            // The trunk is 5 to 8 upright logs, topped by leaves.
            assertTrue(height >= 5 && height <= 8, "trunk " + height);
            assertEquals(Direction.Axis.Y, at(pos).getValue(RotatedPillarBlock.AXIS));
            assertTrue(at(pos.above(height)).is(LEYROOT_LEAVES.get()));
        }
        // Across all ten trees, at least one hanging leaf block and one vine must appear.
        long hangs = w.level.getNonAirPositions().stream().filter(p -> at(p).is(HANGING_LEYROOT_LEAVES.get())).count();
        long vines = w.level.getNonAirPositions().stream().filter(p -> at(p).is(LEY_VINES.get())).count();
        assertTrue(hangs > 0 && vines > 0, hangs + " hanging leaves, " + vines + " vines");
    }

    @Test
    void leyBerriesPlantABushOnLeyGroundThatRipensAndIsPicked() {
        w.level.random.setSeed(7);
        BlockPos stone = new BlockPos(0, 64, 0), grass = new BlockPos(4, 64, 0);
        w.place(stone, LEY_STONE.get(), Direction.NORTH);
        w.place(grass, LEY_GRASS_BLOCK.get(), Direction.NORTH);
        // Ley berries do not plant on ley stone.
        w.place(stone.above(), ModItems.LEY_BERRIES.get(), Direction.NORTH);
        assertTrue(at(stone.above()).isAir());
        BlockPos bush = grass.above();
        w.place(bush, ModItems.LEY_BERRIES.get(), Direction.NORTH);
        // On ley grass they plant a bush at age 0.
        assertEquals(0, at(bush).getValue(LeyBushBlock.AGE));
        tickUntil(bush, () -> at(bush).getValue(LeyBushBlock.AGE) == 3);
        // Picking the ripe bush with an empty hand sets it back to age 1 and drops two or three
        // berries as the first entity.
        w.use(bush, Direction.UP, ItemStack.EMPTY);
        assertEquals(1, at(bush).getValue(LeyBushBlock.AGE));
        ItemStack berries = ((ItemEntity) w.level.getAllEntities().get(0)).getItem();
        assertTrue(berries.is(ModItems.LEY_BERRIES.get()) && berries.getCount() >= 2 && berries.getCount() <= 3);
    }

    @Test
    void leybloomRipensOnLeyGroundAndLeyGrassSpreadsOrDies() {
        w.level.random.setSeed(9);
        BlockPos grass = new BlockPos(0, 64, 0), dirt = grass.east();
        w.place(grass, LEY_GRASS_BLOCK.get(), Direction.NORTH);
        w.place(dirt, LEY_DIRT.get(), Direction.NORTH);
        BlockPos bloom = grass.above();
        w.place(bloom, LEYBLOOM.get(), Direction.NORTH);
        // The bloom emits light 2 when young and 6 at age 2.
        assertEquals(2, at(bloom).getLightEmission());
        tickUntil(bloom, () -> at(bloom).getValue(LeybloomBlock.AGE) == 2);
        assertEquals(6, at(bloom).getLightEmission());
        // The grass spreads to the ley dirt beside it.
        tickUntil(grass, () -> at(dirt).is(LEY_GRASS_BLOCK.get()));
        w.place(dirt.above(), LEY_STONE.get(), Direction.NORTH);
        w.level.randomTick(dirt);
        // With stone on top, the grass turns back to ley dirt after one random tick.
        assertTrue(at(dirt).is(LEY_DIRT.get()));
        w.place(dirt.above(2), LEYBLOOM.get(), Direction.NORTH);
        // Neither bloom can be placed on ley stone.
        assertTrue(at(dirt.above(2)).isAir());
        w.place(dirt.above(2), ETHERBLOOM.get(), Direction.NORTH);
        assertTrue(at(dirt.above(2)).isAir());
        w.level.destroyBlock(grass, false);
        // Removing the grass beneath the bloom removes the bloom too.
        assertTrue(at(bloom).isAir());
    }

    @Test
    void leyrootBlocksBurnWithTheFlammabilityCommonSetupGives() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        // Each row is a block, its ignite odds and its burn odds; the door's zeros leave it
        // unburnable.
        Object[][] odds = {{LEYROOT_LOG, 5, 5}, {STRIPPED_LEYROOT_WOOD, 5, 5}, {LEYROOT_PLANKS, 20, 5}, {LEYROOT_FENCE_GATE, 20, 5},
                {LEYROOT_LEAVES, 60, 30}, {LEYROOT_DOOR, 0, 0}};
        for (Object[] o : odds) {
            BlockState state = ((DeferredBlock<?>) o[0]).get().defaultBlockState();
            assertEquals(List.of(o[1], o[2]), List.of(fire.getIgniteOdds(state), fire.getBurnOdds(state)), state.toString());
        }
    }

    @Test
    void theLeyBiomeRegionAndSurfaceRulesAreGivenToTerraBlender() {
        Region region = Regions.get(RegionType.OVERWORLD).stream()
                .filter(r -> r.getName().getNamespace().equals(HexforgedArtifices.MODID)).findFirst().orElseThrow();
        // The mod's overworld region has weight 2.
        assertEquals(2, region.getWeight());
        // Biomes are collected before the replacements map is read.
        region.collectBiomes(null);
        // Forests are replaced by the ley biome, and nothing else is replaced.
        assertEquals(Map.of(Biomes.FOREST, ModTerrablender.LEY_BIOME), region.getBiomeReplacements());
        SurfaceRules.RuleSource expected = SurfaceRules.ifTrue(SurfaceRules.isBiome(ModTerrablender.LEY_BIOME), SurfaceRules.sequence(
                SurfaceRules.ifTrue(SurfaceRules.ON_FLOOR, SurfaceRules.state(LEY_GRASS_BLOCK.get().defaultBlockState())),
                SurfaceRules.ifTrue(SurfaceRules.UNDER_FLOOR, SurfaceRules.state(LEY_DIRT.get().defaultBlockState()))));
        // The mod's overworld surface rule puts ley grass on the floor and ley dirt beneath it,
        // only in the ley biome.
        assertEquals(expected, SurfaceRuleManager.getRules(SurfaceRuleManager.RuleCategory.OVERWORLD).get(HexforgedArtifices.MODID));
    }
}
