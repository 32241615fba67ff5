/*
 * Builds the mod's block loot tables for data generation. generate registers a table for each
 * block: mostly plain self-drops, plus silk-touch, shears, slab, door, leaves and growth-age
 * variants where a block should drop something else. Tables that need Fortune resolve it through
 * getEnchantment, using the registry provider kept from the constructor. getKnownBlocks lists
 * every block in ModBlocks.BLOCKS, and the base class checks that list against the tables added in
 * generate, so each new block needs an entry here.
 */
package net.talrizo.hexforged_artifices.datagen;

import java.util.Set;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.registry.ModItems;

public class  ModBlockLootTableProvider extends BlockLootSubProvider {

    /**
     * Kept so getEnchantment can resolve enchantment holders while generate runs; it is the same
     * provider handed to the base class.
     */
    private final HolderLookup.Provider provider;

    protected ModBlockLootTableProvider(HolderLookup.Provider provider) {
        // With an empty explosion-resistant set, every table built by the base class's single-item
        // helpers, such as dropSelf, gets a survives-explosion condition.
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), provider);

        this.provider = provider;
    }

    @Override
    protected void generate() {
        // dropSelf yields one of the block's own item per break.
        this.dropSelf(ModBlocks.BOUND_VESSEL.get());
        this.dropSelf(ModBlocks.BOUND_RELAY.get());
        this.dropSelf(ModBlocks.HEX_CHARGER.get());
        this.dropSelf(ModBlocks.HEX_COLLECTOR.get());
        this.dropSelf(ModBlocks.HEX_FURNACE.get());
        this.dropSelf(ModBlocks.ETHERBLOOM.get());
        this.dropSelf(ModBlocks.HEXSTEEL_BLOCK.get());
        this.dropSelf(ModBlocks.ARCANIUM_BLOCK.get());

        // Growth stages drop themselves only when mined with Silk Touch; any other break drops
        // nothing.
        this.add(ModBlocks.SMALL_ARCANIUM_CLUSTER.get(), this::createSilkTouchOnlyTable);
        this.add(ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get(), this::createSilkTouchOnlyTable);
        this.add(ModBlocks.LARGE_ARCANIUM_CLUSTER.get(), this::createSilkTouchOnlyTable);



        // With Silk Touch the full cluster drops itself; otherwise it drops two to four crystals,
        // scaled by Fortune with the ore-bonus formula and thinned by explosion decay. For
        // example, at Fortune III the multiplier is 1 to 4, so a roll of 3 crystals can become up
        // to 12.
        this.add(ModBlocks.ARCANIUM_CLUSTER.get(), (block) -> {
            return this.createSilkTouchDispatchTable(block,
                    this.applyExplosionDecay(block,
                            LootItem

                                    .lootTableItem(ModItems.ARCANIUM_CRYSTAL.get())
                                    .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F))
                                    )
                                    .apply(ApplyBonusCount.addOreBonusCount(this.getEnchantment(Enchantments.FORTUNE)))));
        });

        this.dropSelf(ModBlocks.INFERNAL_BLOCK.get());

        this.add(ModBlocks.SMALL_INFERNAL_CLUSTER.get(), this::createSilkTouchOnlyTable);
        this.add(ModBlocks.MEDIUM_INFERNAL_CLUSTER.get(), this::createSilkTouchOnlyTable);
        this.add(ModBlocks.LARGE_INFERNAL_CLUSTER.get(), this::createSilkTouchOnlyTable);

        // Same shape as the arcanium cluster table, dropping infernal crystals.
        this.add(ModBlocks.INFERNAL_CLUSTER.get(), (block) -> {
            return this.createSilkTouchDispatchTable(block,
                    this.applyExplosionDecay(block,
                            LootItem
                                    .lootTableItem(ModItems.INFERNAL_CRYSTAL.get())
                                    .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F))
                                    )
                                    .apply(ApplyBonusCount.addOreBonusCount(this.getEnchantment(Enchantments.FORTUNE)))));
        });

        this.dropSelf(ModBlocks.ASTRAL_BLOCK.get());

        this.add(ModBlocks.SMALL_ASTRAL_CLUSTER.get(), this::createSilkTouchOnlyTable);
        this.add(ModBlocks.MEDIUM_ASTRAL_CLUSTER.get(), this::createSilkTouchOnlyTable);
        this.add(ModBlocks.LARGE_ASTRAL_CLUSTER.get(), this::createSilkTouchOnlyTable);

        // Same shape again, dropping astral crystals.
        this.add(ModBlocks.ASTRAL_CLUSTER.get(), (block) -> {
            return this.createSilkTouchDispatchTable(block,
                    this.applyExplosionDecay(block,
                            LootItem.lootTableItem(ModItems.ASTRAL_CRYSTAL.get())
                                    .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F))
                                    )
                                    .apply(ApplyBonusCount.addOreBonusCount(this.getEnchantment(Enchantments.FORTUNE)))));
        });

        this.dropSelf(ModBlocks.LEY_DIRT.get());
        // Silk Touch keeps the grass block; any other break drops ley dirt instead.
        this.add(ModBlocks.LEY_GRASS_BLOCK.get(),
                block -> createSingleItemTableWithSilkTouch(block, ModBlocks.LEY_DIRT.get()));

        this.dropSelf(ModBlocks.LEY_STONE.get());
        this.dropSelf(ModBlocks.LEY_STONE_STAIRS.get());
        // The slab table drops two items when the broken state is a double slab, and one
        // otherwise.
        this.add(ModBlocks.LEY_STONE_SLAB.get(), block -> createSlabItemTable(ModBlocks.LEY_STONE_SLAB.get()));
        this.dropSelf(ModBlocks.LEY_STONE_WALL.get());

        this.dropSelf(ModBlocks.LEYROOT_LOG.get());
        this.dropSelf(ModBlocks.STRIPPED_LEYROOT_LOG.get());
        this.dropSelf(ModBlocks.LEYROOT_WOOD.get());
        this.dropSelf(ModBlocks.STRIPPED_LEYROOT_WOOD.get());
        this.dropSelf(ModBlocks.LEYROOT_PLANKS.get());
        this.dropSelf(ModBlocks.LEYROOT_STAIRS.get());
        this.add(ModBlocks.LEYROOT_SLAB.get(), block -> createSlabItemTable(ModBlocks.LEYROOT_SLAB.get()));
        this.dropSelf(ModBlocks.LEYROOT_FENCE.get());
        this.dropSelf(ModBlocks.LEYROOT_FENCE_GATE.get());
        this.dropSelf(ModBlocks.LEYROOT_BUTTON.get());
        this.dropSelf(ModBlocks.LEYROOT_PRESSURE_PLATE.get());
        // The door table drops only from the lower half, so a door yields one item, not one per
        // half.
        this.add(ModBlocks.LEYROOT_DOOR.get(), block -> createDoorTable(ModBlocks.LEYROOT_DOOR.get()));
        this.dropSelf(ModBlocks.LEYROOT_TRAPDOOR.get());

        // Leaves drop themselves with shears or Silk Touch; otherwise they roll a sapling chance
        // that rises with Fortune per NORMAL_LEAVES_SAPLING_CHANCES, plus occasional sticks.
        this.add(ModBlocks.LEYROOT_LEAVES.get(),
                leaves -> createLeavesDrops(leaves, ModBlocks.LEYROOT_SAPLING.get(), NORMAL_LEAVES_SAPLING_CHANCES));
        this.dropSelf(ModBlocks.LEYROOT_SAPLING.get());
        // Always drops the leybloom item, subject only to the explosion survival condition.
        this.add(ModBlocks.LEYBLOOM.get(),
                block -> createSingleItemTable(ModBlocks.LEYBLOOM.get().asItem()
                ));

        this.dropSelf(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get());
        this.dropSelf(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get());

        // Built directly rather than through a helper: the pool rolls once and drops the block
        // only for shears or a Silk Touch tool, with no explosion condition added.
        this.add(ModBlocks.LEY_VINES.get(),
                block -> LootTable.lootTable()
                        .withPool(LootPool.lootPool()
                                .when(HAS_SHEARS.or(hasSilkTouch()))
                                .add(LootItem.lootTableItem(block))
                        )
        );

        // Same rule as the vines.
        this.add(ModBlocks.HANGING_LEYROOT_LEAVES.get(),
                block -> LootTable.lootTable()
                        .withPool(LootPool.lootPool()
                                .when(HAS_SHEARS.or(hasSilkTouch()))
                                .add(LootItem.lootTableItem(block))
                        )
        );

        // Drops itself only when broken with shears, and nothing otherwise.
        this.add(ModBlocks.TALL_LEY_GRASS.get(),
                block -> this.createShearsOnlyDrop(ModBlocks.TALL_LEY_GRASS.get()));

        this.dropSelf(ModBlocks.HEX_PRESS.get());
        this.dropSelf(ModBlocks.AURUM_BLOCK.get());
        this.dropSelf(ModBlocks.ALLOY_FURNACE.get());
        this.dropSelf(ModBlocks.BASIC_MACHINE_FRAME.get());
        this.dropSelf(ModBlocks.BASIC_COLLECTOR.get());
        this.dropSelf(ModBlocks.HEX_INFUSER.get());
        this.dropSelf(ModBlocks.BOUND_NODE.get());
        this.dropSelf(ModBlocks.EMPOWERED_NODE.get());
        this.dropSelf(ModBlocks.ASCENDED_NODE.get());
        // The bush yields berries by growth age rather than itself; see createBerryBushDrop.
        this.add(ModBlocks.LEY_BUSH.get(),
                block -> createBerryBushDrop(block, ModItems.LEY_BERRIES.get()));

        this.dropSelf(ModBlocks.MECHANICAL_PRESS.get());
        this.dropSelf(ModBlocks.HEXSTEEL_ITEM_RING.get());
        this.dropSelf(ModBlocks.HEXSTEEL_CASING.get());
        this.dropSelf(ModBlocks.HEX_BURNER.get());
        this.dropSelf(ModBlocks.HEX_RESONATOR.get());

        this.dropSelf(ModBlocks.ARCANIUM_MONOLITH.get());
        this.dropSelf(ModBlocks.INFERNAL_MONOLITH.get());
        this.dropSelf(ModBlocks.ASTRAL_MONOLITH.get());
        this.dropSelf(ModBlocks.HEXSTEEL_PEDESTAL.get());
        this.dropSelf(ModBlocks.FUSION_ALTAR.get());
        this.dropSelf(ModBlocks.HEXSTEEL_INPUT_HATCH.get());
        this.dropSelf(ModBlocks.HEXSTEEL_OUTPUT_HATCH.get());
        this.dropSelf(ModBlocks.FUSION_CORE.get());
        this.dropSelf(ModBlocks.EMPOWERED_VESSEL.get());
        this.dropSelf(ModBlocks.ASCENDED_VESSEL.get());
        this.dropSelf(ModBlocks.EMPOWERED_RELAY.get());
        this.dropSelf(ModBlocks.ASCENDED_RELAY.get());
        this.dropSelf(ModBlocks.CREATIVE_VESSEL.get());
    }
    /**
     * Resolves an enchantment key to its holder in the provider's enchantment registry. Both
     * lookups throw if the registry or key is absent, which stops data generation instead of
     * writing a table without the enchantment.
     */
    private Holder<Enchantment> getEnchantment(ResourceKey<Enchantment> key) {
        return this.provider.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    /**
     * One pool with the default single roll and two conditional entries, so at most one applies.
     * AGE_3 of 3 gives three to four berries, age 2 gives two to three, and ages 0 and 1 match
     * neither entry and drop nothing. The bush itself is never dropped. Fortune multiplies the
     * count: three berries at Fortune II become 3, 6 or 9.
     */
    private LootTable.Builder createBerryBushDrop(Block bushBlock, Item berryItem) {
        return LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .add(LootItem.lootTableItem(berryItem)
                                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(bushBlock)
                                        .setProperties(StatePropertiesPredicate.Builder.properties()
                                                .hasProperty(BlockStateProperties.AGE_3, 3)))
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(3.0F, 4.0F)))
                                .apply(ApplyBonusCount.addOreBonusCount(getEnchantment(Enchantments.FORTUNE))))
                        .add(LootItem.lootTableItem(berryItem)
                                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(bushBlock)
                                        .setProperties(StatePropertiesPredicate.Builder.properties()
                                                .hasProperty(BlockStateProperties.AGE_3, 2)))
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 3.0F)))
                                .apply(ApplyBonusCount.addOreBonusCount(getEnchantment(Enchantments.FORTUNE)))));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The method reference to the stream's iterator makes an Iterable that builds a fresh
        // stream on each iteration, so the base class can walk it more than once. It covers every
        // entry of ModBlocks.BLOCKS.
        return ModBlocks.BLOCKS.getEntries().stream().map(Holder::value)::iterator;
    }
}
