/*
 * Builds the mod's single creative-inventory tab and queues it on a DeferredRegister, so nothing
 * is created until register hands that register to the mod event bus. The tab takes its title from
 * a translation key, its icon from the hexsteel ingot, and its contents from a callback that feeds
 * items and block items to the tab's output in a fixed sequence. Entries appear in exactly the
 * order the callback accepts them, so moving a line moves that item within the tab.
 */
package net.talrizo.hexforged_artifices.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModTabs {
    /**
     * Every entry queued here is keyed under the hexforged_artifices namespace, the same literal
     * used by ModTags and the screen textures, so the tab's id becomes
     * hexforged_artifices:mod_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "hexforged_artifices");
    /**
     * The registry runs the supplier given to register later, not at class load, which is why the
     * ModItems and ModBlocks holders inside it can be read; MOD_TAB holds a value only after that
     * registration has happened. The icon is also a supplier, so the ingot holder is resolved only
     * when the icon is first needed.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MOD_TAB = CREATIVE_MODE_TABS.register("mod_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.items.hexforged_artifices"))
            .icon(() -> ModItems.HEXSTEEL_INGOT.get().getDefaultInstance())
            .displayItems((itemDisplayParameters, output) -> {
                // The display callback ignores its parameters and emits the same list every time
                // the tab's contents are rebuilt, starting with the wand, wrench and bound cell.
                output.accept(ModItems.HEX_WAND.get());
                output.accept(ModItems.HEX_WRENCH.get());
                output.accept(ModItems.BOUND_CELL.get());

                // Ingots are listed as plain items here; their block forms come further down,
                // after the plates.
                output.accept(ModItems.AURUM_INGOT.get());
                output.accept(ModItems.HEXSTEEL_INGOT.get());
                output.accept(ModItems.EMPOWERED_HEXSTEEL_INGOT.get());
                output.accept(ModItems.ASCENDED_HEXSTEEL_INGOT.get());

                // Cores and orbs here, and vessels, relays and nodes later, each follow the bound,
                // empowered, ascended sequence; keep that sequence when adding a variant so the
                // groups stay parallel.
                output.accept(ModItems.BOUND_CORE.get());
                output.accept(ModItems.EMPOWERED_CORE.get());
                output.accept(ModItems.ASCENDED_CORE.get());

                output.accept(ModItems.BOUND_ORB.get());
                output.accept(ModItems.EMPOWERED_ORB.get());
                output.accept(ModItems.ASCENDED_ORB.get());

                output.accept(ModItems.AETHERIC_PRISM.get());

                output.accept(ModItems.AURUM_PLATE.get());
                output.accept(ModItems.HEXSTEEL_PLATE.get());
                output.accept(ModItems.IRON_PLATE.get());
                output.accept(ModItems.GOLDEN_PLATE.get());
                output.accept(ModItems.COPPER_PLATE.get());

                // Blocks go in through asItem(), the item that places them, because the tab's
                // output takes items rather than blocks.
                output.accept(ModBlocks.AURUM_BLOCK.get().asItem());
                output.accept(ModBlocks.HEXSTEEL_BLOCK.get().asItem());
                output.accept(ModBlocks.EMPOWERED_HEXSTEEL_BLOCK.get().asItem());
                output.accept(ModBlocks.ASCENDED_HEXSTEEL_BLOCK.get().asItem());

                // Each crystal family (arcanium, infernal, astral) lists its crystal and dust,
                // then its block, its budding block, and the small, medium and large clusters
                // before the full cluster, so the three families line up entry for entry.
                output.accept(ModItems.ARCANIUM_CRYSTAL.get());
                output.accept(ModItems.ARCANIUM_DUST.get());
                output.accept(ModBlocks.ARCANIUM_BLOCK.get().asItem());
                output.accept(ModBlocks.BUDDING_ARCANIUM.get().asItem());
                output.accept(ModBlocks.SMALL_ARCANIUM_CLUSTER.get().asItem());
                output.accept(ModBlocks.MEDIUM_ARCANIUM_CLUSTER.get().asItem());
                output.accept(ModBlocks.LARGE_ARCANIUM_CLUSTER.get().asItem());
                output.accept(ModBlocks.ARCANIUM_CLUSTER.get().asItem());

                output.accept(ModItems.INFERNAL_CRYSTAL.get());
                output.accept(ModItems.INFERNAL_DUST.get());
                output.accept(ModBlocks.INFERNAL_BLOCK.get().asItem());
                output.accept(ModBlocks.BUDDING_INFERNAL.get().asItem());
                output.accept(ModBlocks.SMALL_INFERNAL_CLUSTER.get().asItem());
                output.accept(ModBlocks.MEDIUM_INFERNAL_CLUSTER.get().asItem());
                output.accept(ModBlocks.LARGE_INFERNAL_CLUSTER.get().asItem());
                output.accept(ModBlocks.INFERNAL_CLUSTER.get().asItem());

                output.accept(ModItems.ASTRAL_CRYSTAL.get());
                output.accept(ModItems.ASTRAL_DUST.get());
                output.accept(ModBlocks.ASTRAL_BLOCK.get().asItem());
                output.accept(ModBlocks.BUDDING_ASTRAL.get().asItem());
                output.accept(ModBlocks.SMALL_ASTRAL_CLUSTER.get().asItem());
                output.accept(ModBlocks.MEDIUM_ASTRAL_CLUSTER.get().asItem());
                output.accept(ModBlocks.LARGE_ASTRAL_CLUSTER.get().asItem());
                output.accept(ModBlocks.ASTRAL_CLUSTER.get().asItem());

                // CREATIVE_VESSEL is placed at the end of the vessel run rather than in a group of
                // its own.
                output.accept(ModBlocks.ALLOY_FURNACE.get().asItem());
                output.accept(ModBlocks.MECHANICAL_PRESS.get().asItem());
                output.accept(ModBlocks.BASIC_COLLECTOR.get().asItem());
                output.accept(ModBlocks.BASIC_MACHINE_FRAME.get().asItem());
                output.accept(ModBlocks.HEXSTEEL_ITEM_RING.get().asItem());

                output.accept(ModBlocks.BOUND_VESSEL.get().asItem());
                output.accept(ModBlocks.EMPOWERED_VESSEL.get().asItem());
                output.accept(ModBlocks.ASCENDED_VESSEL.get().asItem());
                output.accept(ModBlocks.CREATIVE_VESSEL.get().asItem());

                output.accept(ModBlocks.BOUND_RELAY.get().asItem());
                output.accept(ModBlocks.EMPOWERED_RELAY.get().asItem());
                output.accept(ModBlocks.ASCENDED_RELAY.get().asItem());

                output.accept(ModBlocks.BOUND_NODE.get().asItem());
                output.accept(ModBlocks.EMPOWERED_NODE.get().asItem());
                output.accept(ModBlocks.ASCENDED_NODE.get().asItem());

                output.accept(ModBlocks.HEX_INFUSER.get().asItem());
                output.accept(ModBlocks.HEX_CHARGER.get().asItem());

                output.accept(ModBlocks.HEX_COLLECTOR.get().asItem());
                output.accept(ModBlocks.HEX_FURNACE.get().asItem());
                output.accept(ModBlocks.HEX_PRESS.get().asItem());
                output.accept(ModBlocks.HEX_BURNER.get().asItem());
                output.accept(ModBlocks.HEX_RESONATOR.get().asItem());

                output.accept(ModBlocks.HEXSTEEL_CASING.get().asItem());
                output.accept(ModBlocks.HEXSTEEL_INPUT_HATCH.get().asItem());
                output.accept(ModBlocks.HEXSTEEL_OUTPUT_HATCH.get().asItem());
                output.accept(ModBlocks.ARCANIUM_MONOLITH.get().asItem());
                output.accept(ModBlocks.INFERNAL_MONOLITH.get().asItem());
                output.accept(ModBlocks.ASTRAL_MONOLITH.get().asItem());
                output.accept(ModBlocks.FUSION_ALTAR.get().asItem());

                output.accept(ModBlocks.HEXSTEEL_PEDESTAL.get().asItem());
                output.accept(ModBlocks.FUSION_CORE.get().asItem());

                // World blocks close the tab: ley soil and stone with stair, slab and wall shapes,
                // then the full leyroot wood set and the plants, with the berries as the only
                // plain item in this run.
                output.accept(ModBlocks.LEY_DIRT.get().asItem());
                output.accept(ModBlocks.LEY_GRASS_BLOCK.get().asItem());
                output.accept(ModBlocks.LEY_STONE.get().asItem());

                output.accept(ModBlocks.LEY_STONE_STAIRS.get().asItem());
                output.accept(ModBlocks.LEY_STONE_SLAB.get().asItem());
                output.accept(ModBlocks.LEY_STONE_WALL.get().asItem());

                output.accept(ModBlocks.LEYROOT_LOG.get().asItem());
                output.accept(ModBlocks.STRIPPED_LEYROOT_LOG.get().asItem());
                output.accept(ModBlocks.LEYROOT_WOOD.get().asItem());
                output.accept(ModBlocks.STRIPPED_LEYROOT_WOOD.get().asItem());
                output.accept(ModBlocks.LEYROOT_PLANKS.get().asItem());
                output.accept(ModBlocks.LEYROOT_STAIRS.get().asItem());
                output.accept(ModBlocks.LEYROOT_SLAB.get().asItem());
                output.accept(ModBlocks.LEYROOT_FENCE.get().asItem());
                output.accept(ModBlocks.LEYROOT_FENCE_GATE.get().asItem());
                output.accept(ModBlocks.LEYROOT_BUTTON.get().asItem());
                output.accept(ModBlocks.LEYROOT_PRESSURE_PLATE.get().asItem());
                output.accept(ModBlocks.LEYROOT_DOOR.get().asItem());
                output.accept(ModBlocks.LEYROOT_TRAPDOOR.get().asItem());
                output.accept(ModBlocks.LEYROOT_LEAVES.get().asItem());
                output.accept(ModBlocks.HANGING_LEYROOT_LEAVES.get().asItem());
                output.accept(ModBlocks.LEYROOT_SAPLING.get().asItem());
                output.accept(ModBlocks.LEY_VINES.get().asItem());
                output.accept(ModBlocks.TALL_LEY_GRASS.get().asItem());
                output.accept(ModBlocks.ETHERBLOOM.get().asItem());
                output.accept(ModBlocks.LEYBLOOM.get().asItem());
                output.accept(ModItems.LEY_BERRIES.get());

            }).build());

    /**
     * Call once with the mod event bus during mod construction; without it the queued tab is never
     * registered and MOD_TAB has nothing to return.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
