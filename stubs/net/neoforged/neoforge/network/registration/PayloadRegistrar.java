// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new LinkedHashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { REGISTERED.put(type, new Registration<>(codec, handler)); return this; }
    /**
     * Registered exactly like playToClient here, so no direction is kept, unlike NeoForge.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return playToClient(type, codec, handler); }
    // one process plays both sides: encode, decode a new payload, and hand it to the other side's handler
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, Player player) {
        Registration<T> registration = (Registration<T>) REGISTERED.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        // The handler runs at once here, and its context gives only the player.
        registration.handler().handle(registration.codec().decode(buffer), () -> player);
    }
}
