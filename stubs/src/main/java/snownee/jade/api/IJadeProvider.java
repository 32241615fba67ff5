// Stand-in for Jade 15's snownee.jade.api.IJadeProvider: anything Jade calls, identified by a uid.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
