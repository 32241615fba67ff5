// Stand-in for FML's net.neoforged.fml.event.IModBusEvent: marker for events fired on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
