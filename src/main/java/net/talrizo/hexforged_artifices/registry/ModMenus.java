/*
 * Registers the menu types for the mod's machine screens and the item duct in a deferred register.
 * Each MenuType is built with IMenuTypeExtension.create, whose factory also receives the extra
 * buffer the server writes when it opens the menu. This lets the client-side menu rebuild itself
 * from that data. register must attach MENUS to the mod event bus before any of these handles are
 * read.
 */
package net.talrizo.hexforged_artifices.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.menu.AlloyFurnaceMenu;
import net.talrizo.hexforged_artifices.menu.HexBurnerMenu;
import net.talrizo.hexforged_artifices.menu.HexChargerMenu;
import net.talrizo.hexforged_artifices.menu.HexFurnaceMenu;
import net.talrizo.hexforged_artifices.menu.HexInfuserMenu;
import net.talrizo.hexforged_artifices.menu.HexPressMenu;
import net.talrizo.hexforged_artifices.menu.ItemDuctMenu;

public class ModMenus {
    /**
     * Ids land in the hexforged_artifices namespace, for example hexforged_artifices:hex_charger.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, "hexforged_artifices");

    /**
     * Each constructor reference must match the factory shape of container id, player inventory
     * and extra-data buffer. A menu class without that constructor will not compile here.
     */
    public static final Supplier<MenuType<HexChargerMenu>> HEX_CHARGER =
            MENUS.register("hex_charger", () -> IMenuTypeExtension.create(HexChargerMenu::new));

    public static final Supplier<MenuType<HexFurnaceMenu>> HEX_FURNACE =
            MENUS.register("hex_furnace", () -> IMenuTypeExtension.create(HexFurnaceMenu::new));

    public static final Supplier<MenuType<HexPressMenu>> HEX_PRESS =
            MENUS.register("hex_press", () -> IMenuTypeExtension.create(HexPressMenu::new));

    public static final Supplier<MenuType<AlloyFurnaceMenu>> ALLOY_FURNACE =
            MENUS.register("alloy_furnace", () -> IMenuTypeExtension.create(AlloyFurnaceMenu::new));

    public static final Supplier<MenuType<HexInfuserMenu>> HEX_INFUSER =
            MENUS.register("hex_infuser", () -> IMenuTypeExtension.create(HexInfuserMenu::new));

    /**
     * The duct menu uses the same buffer-aware factory as the machines, so whatever opens it on
     * the server must supply that extra data.
     */
    public static final Supplier<MenuType<ItemDuctMenu>> ITEM_DUCT =
            MENUS.register("item_duct", () -> IMenuTypeExtension.create(ItemDuctMenu::new));

    public static final Supplier<MenuType<HexBurnerMenu>> HEX_BURNER =
            MENUS.register("hex_burner", () -> IMenuTypeExtension.create(HexBurnerMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
