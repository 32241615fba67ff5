// Stand-in for FML's net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent: keeps the enqueued work; the loader runs it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public FMLCommonSetupEvent() {}

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        work.add(task);
        // The future is already complete when returned, while FML's future completes only after
        // the queued task has run.
        return CompletableFuture.completedFuture(null);
    }

    public void runEnqueuedWork() {
        List<Runnable> copy = new ArrayList<>(work);
        work.clear();
        copy.forEach(Runnable::run);
    }
}
