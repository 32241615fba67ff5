// Stand-in for Jade 15's snownee.jade.api.config.IPluginConfig: the player's per-provider switches.
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
    boolean get(ResourceLocation key);
}
