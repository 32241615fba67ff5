// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: the receiving side of a payload.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** Runs the task on the main thread; the stand-in runs it at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    Player player();
}
