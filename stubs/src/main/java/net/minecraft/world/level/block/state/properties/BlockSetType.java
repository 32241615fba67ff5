// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.BlockSetType: name, hand-opening and sound only.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, SoundType soundType) {
    private static final Map<String, BlockSetType> TYPES = new LinkedHashMap<>();
    public static final BlockSetType IRON = register(new BlockSetType("iron", false, SoundType.METAL));
    public static final BlockSetType OAK = register(new BlockSetType("oak"));

    public BlockSetType(String name) { this(name, true, SoundType.WOOD); }

    public static BlockSetType register(BlockSetType type) {
        TYPES.put(type.name(), type);
        return type;
    }

    public static Stream<BlockSetType> values() { return TYPES.values().stream(); }
}
