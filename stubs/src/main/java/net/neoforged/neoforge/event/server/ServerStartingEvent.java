// Stand-in for NeoForge's net.neoforged.neoforge.event.server.ServerStartingEvent: fired on the game bus when the stand-in server starts.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {
    public ServerStartingEvent() {}
}
