// Stand-in for Jade 15's snownee.jade.api.IWailaPlugin: a Jade plugin's registration hooks.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {}

    default void registerClient(IWailaClientRegistration registration) {}
}
