// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.Packet: a message for a kind of listener (opaque here).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
