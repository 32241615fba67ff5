// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

/**
 * Lacks Minecraft's isAdvanced and isCreative methods.
 */
public interface TooltipFlag {
    Default NORMAL = new Default(false, false);
    Default ADVANCED = new Default(true, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
