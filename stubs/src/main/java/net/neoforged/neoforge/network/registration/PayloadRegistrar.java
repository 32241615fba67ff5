// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar: keeps every payload registration (stand-in: in a static table).
package net.neoforged.neoforge.network.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Unlike NeoForge's registrar, this stub offers only playToServer, and every registration goes
 * into one static table that persists until clear and is read through get and getRegistered, which
 * the library class does not have.
 */
public class PayloadRegistrar {
    public enum Flow { SERVERBOUND, CLIENTBOUND, BIDIRECTIONAL }

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Flow flow, String version) {}

    private static final Map<ResourceLocation, Registration<?>> REGISTERED = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return add(type, reader, handler, Flow.SERVERBOUND);
    }

    private synchronized <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Flow flow) {
        ResourceLocation id = type.id();
        if (REGISTERED.containsKey(id)) throw new IllegalArgumentException("Payload " + id + " is already registered");
        REGISTERED.put(id, new Registration<>(type, codec, handler, flow, version));
        return this;
    }

    public static synchronized Map<ResourceLocation, Registration<?>> getRegistered() { return Collections.unmodifiableMap(new LinkedHashMap<>(REGISTERED)); }

    public static synchronized Registration<?> get(ResourceLocation id) { return REGISTERED.get(id); }

    /** Stand-in: forget every registration (the loader calls it before RegisterPayloadHandlersEvent). */
    public static synchronized void clear() { REGISTERED.clear(); }
}
