// Stand-in for Minecraft 1.21.1's net.minecraft.network.Connection: only passed to BlockEntity.onDataPacket; keeps what is sent.
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;

import java.util.ArrayList;
import java.util.List;

public class Connection {
    /** Stand-in record of every packet sent through this connection. */
    public final List<Packet<?>> sent = new ArrayList<>();

    public Connection() {}
}
