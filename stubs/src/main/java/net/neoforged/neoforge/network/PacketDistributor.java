// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: "sending" encodes and decodes the payload, then runs its handler in place.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Stand-in hook: the server-side player that receives payloads sent to the server. Set by the run. */
    public static Player serverPlayer;

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload, serverPlayer);
        for (CustomPacketPayload p : payloads) deliver(p, serverPlayer);
    }

    /** Stand-in: round-trips the payload through its registered codec and runs the handler with the given player. */
    public static void deliver(CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (reg.flow() == PayloadRegistrar.Flow.CLIENTBOUND) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the server");
        handle(reg, payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> reg, CustomPacketPayload payload, Player receiver) {
        // With serverPlayer unset, receiver is null, so the codec gets RegistryAccess.EMPTY and
        // the handler's context.player() returns null; in NeoForge a serverbound payload always
        // arrives with the sending player.
        RegistryAccess access = receiver != null ? receiver.level().registryAccess() : RegistryAccess.EMPTY;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(new FriendlyByteBuf(), access);
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = reg.codec();
        codec.encode(buf, (T) payload);
        T decoded = codec.decode(buf);
        IPayloadHandler<T> handler = reg.handler();
        handler.handle(decoded, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }

            @Override
            public Player player() { return receiver; }
        });
    }
}
