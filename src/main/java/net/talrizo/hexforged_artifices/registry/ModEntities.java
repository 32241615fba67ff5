package net.talrizo.hexforged_artifices.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the deferred entity-type registry under the hexforged_artifices namespace. No entity type
 * is registered yet.
 */
public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "hexforged_artifices");

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
