// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability: a named capability looked up per block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public final class BlockCapability<T, C> {
    private static final Map<ResourceLocation, BlockCapability<?, ?>> ALL = new LinkedHashMap<>();

    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    private final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> providers = new LinkedHashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        BlockCapability<?, ?> existing = ALL.get(name);
        if (existing != null) {
            if (existing.typeClass != typeClass || existing.contextClass != contextClass)
                throw new IllegalArgumentException("Capability " + name + " already exists with other classes");
            return (BlockCapability<T, C>) existing;
        }
        BlockCapability<T, C> cap = new BlockCapability<>(name, typeClass, contextClass);
        ALL.put(name, cap);
        return cap;
    }

    public static <T> BlockCapability<T, @Nullable Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    /** Stand-in: forgets every provider of every capability (the loader calls it before RegisterCapabilitiesEvent). */
    public static synchronized void clearAllProviders() { ALL.values().forEach(c -> c.providers.clear()); }

    public ResourceLocation name() { return name; }

    @SuppressWarnings("unchecked")
    void addProvider(BlockEntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /**
     * The state argument is ignored here, and providers are found only through the block entity's
     * type, so a position with no block entity gives null; NeoForge instead keys providers by the
     * block from the state, which it reads from the level when null.
     */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return null;
        List<ICapabilityProvider<BlockEntity, C, T>> list = providers.get(blockEntity.getType());
        if (list == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> p : list) {
            T result = p.getCapability(blockEntity, context);
            if (result != null) return result;
        }
        return null;
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }
}
