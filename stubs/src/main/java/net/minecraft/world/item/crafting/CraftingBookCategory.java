// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.CraftingBookCategory.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum CraftingBookCategory implements StringRepresentable {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), CraftingBookCategory::getSerializedName);

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
