// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.MenuScreens: the menu-screen factory type.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MenuScreens {
    private MenuScreens() {}

    /** Builds the screen for a menu; U is bound by Screen only (not Screen & MenuAccess<T>) so the mod's lambdas infer. */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
