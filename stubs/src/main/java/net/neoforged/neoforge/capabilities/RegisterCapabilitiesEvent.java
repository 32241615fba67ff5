// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent: attaches providers to block entity types.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    /** Stand-in: one entry per registration, for the loader's report. */
    public record Registration(BlockCapability<?, ?> capability, BlockEntityType<?> type) {}

    private final List<Registration> registrations = new ArrayList<>();

    public RegisterCapabilitiesEvent() {}

    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> blockEntityType,
                                                                   ICapabilityProvider<? super BE, C, T> provider) {
        capability.addProvider(blockEntityType, provider);
        registrations.add(new Registration(capability, blockEntityType));
    }

    /**
     * NeoForge's event has no such getter; it exists only in this stub.
     */
    public List<Registration> getRegistrations() { return Collections.unmodifiableList(registrations); }
}
