// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.event.ModelEvent: model loading hooks (mod bus).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {}

    /** Registers extra standalone models to load and bake; they become available from the ModelManager. */
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final List<ModelResourceLocation> models = new ArrayList<>();

        public RegisterAdditional() {}

        public void register(ModelResourceLocation model) {
            if (!ModelResourceLocation.STANDALONE_VARIANT.equals(model.variant()))
                throw new IllegalArgumentException("Side-loaded models must use the 'standalone' variant: " + model);
            models.add(model);
            Minecraft.getInstance().getModelManager().registerStandalone(model);
        }

        public List<ModelResourceLocation> getModels() { return models; }
    }
}
