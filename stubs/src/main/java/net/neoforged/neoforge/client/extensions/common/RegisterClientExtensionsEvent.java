// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent: collects
// client extensions per item.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    /** Every registration so far (a later load replaces earlier ones), read by IClientItemExtensions.of. */
    static final Map<Item, IClientItemExtensions> ITEMS = new LinkedHashMap<>();

    private final Map<Item, IClientItemExtensions> itemExtensions = new LinkedHashMap<>();

    public RegisterClientExtensionsEvent() {}

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (itemExtensions.containsKey(item)) throw new IllegalStateException("Item " + item + " already has client extensions");
            itemExtensions.put(item, extensions);
            ITEMS.put(item, extensions);
        }
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() { return itemExtensions; }
}
