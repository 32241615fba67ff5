// Stand-in for Minecraft 1.21.1's net.minecraft.network.PacketListener: the receiving side of packets (opaque here).
package net.minecraft.network;

public interface PacketListener {
}
