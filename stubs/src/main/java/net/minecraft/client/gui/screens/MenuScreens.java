// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.MenuScreens: the screen factory of each menu type, and
// the client's part of opening a menu.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class MenuScreens {
    /** Filled by RegisterMenuScreensEvent. */
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    private MenuScreens() {}

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type) {
        return Optional.ofNullable((ScreenConstructor<T, ?>) SCREENS.get(type));
    }

    /**
     * Stand-in for the client receiving the server's open-screen message for the server player's open menu: the client
     * menu is built from the same extra data by its type, its data slots follow the server menu's, and the registered
     * screen opens for Minecraft's player. Returns the screen (null when none is registered).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen openFromServer(Player serverPlayer) {
        Minecraft mc = Minecraft.getInstance();
        AbstractContainerMenu serverMenu = serverPlayer.containerMenu;
        MenuType type = serverMenu.getType();
        RegistryFriendlyByteBuf data = serverPlayer.menuData != null ? serverPlayer.menuData : new RegistryFriendlyByteBuf(mc.level.registryAccess());
        AbstractContainerMenu menu = type.create(serverMenu.containerId, mc.player.getInventory(), data);
        serverMenu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) { menu.setItem(slot, m.getStateId(), stack); }

            @Override
            public void sendDataChange(AbstractContainerMenu m, int id, int value) { menu.setData(id, value); }
        });
        ScreenConstructor factory = SCREENS.get(type);
        if (factory == null) return null;
        Screen screen = factory.create(menu, mc.player.getInventory(), serverPlayer.menuTitle);
        mc.player.containerMenu = menu;
        mc.setScreen(screen);
        return screen;
    }

    /**
     * Builds the screen for a menu. The game bounds U by {@code Screen & MenuAccess<T>}; that bound is loosened here to
     * {@code Screen} because the mod's implicit lambdas cannot be inferred against the intersection.
     */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
