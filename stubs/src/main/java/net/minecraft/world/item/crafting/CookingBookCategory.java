// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.CookingBookCategory.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum CookingBookCategory implements StringRepresentable {
    FOOD, BLOCKS, MISC;

    /**
     * An unknown name throws here instead of giving a decode error.
     */
    public static final Codec<CookingBookCategory> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), CookingBookCategory::getSerializedName);

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
