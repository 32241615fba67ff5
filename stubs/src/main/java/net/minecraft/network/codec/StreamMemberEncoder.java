// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamMemberEncoder: a value that writes itself (value first, e.g. Pkt::write).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
