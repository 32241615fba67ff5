/*
 * Declares items in one deferred register under the hexforged_artifices namespace. Each field is a
 * lazy handle whose factory runs only after register has attached ITEMS to the mod event bus and
 * the item registry event fires, so calling get() earlier fails. Plain materials use
 * registerSimpleItem, while the wand, wrench, cell and berries construct their own Item
 * subclasses.
 */
package net.talrizo.hexforged_artifices.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.item.BoundCell;
import net.talrizo.hexforged_artifices.item.HexWandItem;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;
import net.talrizo.hexforged_artifices.item.LeyBerryItem;

public class ModItems {
    /**
     * The namespace becomes the first half of each id, so hex_wand is registered as
     * hexforged_artifices:hex_wand. Each name must be unique within this register.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("hexforged_artifices");

    /**
     * stacksTo(1) caps these three items at one per slot, so a stack never holds more than a
     * single wand, wrench or cell.
     */
    public static final Supplier<HexWandItem> HEX_WAND = ITEMS.register("hex_wand", () -> new HexWandItem(new Item.Properties().stacksTo(1)));
    public static final Supplier<HexWrenchItem> HEX_WRENCH = ITEMS.register("hex_wrench", () -> new HexWrenchItem(new Item.Properties().stacksTo(1)));
    public static final Supplier<BoundCell> BOUND_CELL = ITEMS.register("bound_cell", () -> new BoundCell(new Item.Properties().stacksTo(1)));

    // Ingots
    public static final DeferredItem<Item> HEXSTEEL_INGOT = ITEMS.registerSimpleItem("hexsteel_ingot");
    /**
     * registerSimpleItem builds a plain Item with default properties. These materials have no
     * behaviour of their own beyond what recipes and other code give them.
     */
    public static final DeferredItem<Item> EMPOWERED_HEXSTEEL_INGOT = ITEMS.registerSimpleItem("empowered_hexsteel_ingot");
    public static final DeferredItem<Item> ASCENDED_HEXSTEEL_INGOT = ITEMS.registerSimpleItem("ascended_hexsteel_ingot");
    public static final DeferredItem<Item> AURUM_INGOT = ITEMS.registerSimpleItem("aurum_ingot");

    // Dusts
    public static final DeferredItem<Item> ARCANIUM_DUST = ITEMS.registerSimpleItem("arcanium_dust");
    public static final DeferredItem<Item> INFERNAL_DUST = ITEMS.registerSimpleItem("infernal_dust");
    public static final DeferredItem<Item> ASTRAL_DUST = ITEMS.registerSimpleItem("astral_dust");

    // Plates
    public static final DeferredItem<Item> IRON_PLATE = ITEMS.registerSimpleItem("iron_plate");
    public static final DeferredItem<Item> GOLDEN_PLATE = ITEMS.registerSimpleItem("golden_plate");
    public static final DeferredItem<Item> COPPER_PLATE = ITEMS.registerSimpleItem("copper_plate");
    public static final DeferredItem<Item> HEXSTEEL_PLATE = ITEMS.registerSimpleItem("hexsteel_plate");
    public static final DeferredItem<Item> AURUM_PLATE = ITEMS.registerSimpleItem("aurum_plate");

    // Crystals
    public static final DeferredItem<Item> ARCANIUM_CRYSTAL = ITEMS.registerSimpleItem("arcanium_crystal");
    public static final DeferredItem<Item> INFERNAL_CRYSTAL = ITEMS.registerSimpleItem("infernal_crystal");
    public static final DeferredItem<Item> ASTRAL_CRYSTAL = ITEMS.registerSimpleItem("astral_crystal");

    // Components
    public static final DeferredItem<Item> BOUND_CORE = ITEMS.registerSimpleItem("bound_core");
    public static final DeferredItem<Item> EMPOWERED_CORE = ITEMS.registerSimpleItem("empowered_core");
    public static final DeferredItem<Item> ASCENDED_CORE = ITEMS.registerSimpleItem("ascended_core");

    public static final DeferredItem<Item> BOUND_ORB = ITEMS.registerSimpleItem("bound_orb");
    public static final DeferredItem<Item> EMPOWERED_ORB = ITEMS.registerSimpleItem("empowered_orb");
    public static final DeferredItem<Item> ASCENDED_ORB = ITEMS.registerSimpleItem("ascended_orb");

    public static final DeferredItem<Item> AETHERIC_PRISM = ITEMS.registerSimpleItem("aetheric_prism");

    /**
     * Unlike the Supplier fields above, this handle is typed as plain Item. Callers that need
     * LeyBerryItem methods must cast the result of get().
     */
    public static final DeferredItem<Item> LEY_BERRIES = ITEMS.register("ley_berries", () -> new LeyBerryItem(new Item.Properties()));

    // Register
    public static void register(IEventBus eventBus) {
        // Must run during mod construction, before the registry events fire, or none of the
        // handles above will resolve.
        ITEMS.register(eventBus);
    }
}
