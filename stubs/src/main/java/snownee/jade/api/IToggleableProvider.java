// Stand-in for Jade 15's snownee.jade.api.IToggleableProvider: a provider the player can switch off unless required.
package snownee.jade.api;

public interface IToggleableProvider extends IJadeProvider {
    default boolean isRequired() { return false; }
}
