package net.talrizo.hexforged_artifices.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data components. Both are saved with the stack and sent to clients: the wand selection is
 * set on the server but drawn by the client particles, and cell mana drives the client tooltip
 * and bar.
 */
public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "hexforged_artifices");

    /**
     * Mana stored in a mana cell item. A missing component reads as 0.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> ITEM_MANA =
            DATA_COMPONENTS.register("item_mana", () -> DataComponentType.<Long>builder()
                    .persistent(Codec.LONG)
                    .networkSynchronized(ByteBufCodecs.VAR_LONG)
                    .build());

    /**
     * The wand's first selected node, as BlockPos.asLong. Removed once a link is made or cleared.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> WAND_SELECTED_POS =
            DATA_COMPONENTS.register("wand_selected_pos", () -> DataComponentType.<Long>builder()
                    .persistent(Codec.LONG)
                    .networkSynchronized(ByteBufCodecs.VAR_LONG)
                    .build());

    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
