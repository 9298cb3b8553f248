/*
 * Declares the two custom packets of the home stone menu and registers their handlers. Open goes
 * from server to client with the session token, whether a new home is being named, a copy of the
 * stone and any remaining return ticks. The client replies with Action, which echoes the token and
 * is routed to StoneSessions.handle.
 */
package es.velrera;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class StoneNetwork {
    public record Open(UUID token, boolean naming, ItemStack stone, int returnTicks) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Open> TYPE = new CustomPacketPayload.Type<>(
                ResourceLocation.fromNamespaceAndPath("velrera", "open"));
        /**
         * Fields are written and read in the same order; changing one side without the other
         * breaks decoding.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Open> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeUUID(packet.token);
                    buffer.writeBoolean(packet.naming);
                    ItemStack.STREAM_CODEC.encode(buffer, packet.stone);
                    buffer.writeVarInt(packet.returnTicks);
                },
                buffer -> new Open(buffer.readUUID(), buffer.readBoolean(),
                        ItemStack.STREAM_CODEC.decode(buffer), buffer.readVarInt()));
        public Open(UUID token, boolean naming, ItemStack stone) { this(token, naming, stone, 0); }
        @Override public CustomPacketPayload.Type<Open> type() { return TYPE; }
    }

    /**
     * StoneSessions.handle reads index as -1 to name a new home, -3 to use the return entry, and
     * zero or more to pick a saved home; name matters only when naming.
     */
    public record Action(UUID token, int index, String name) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Action> TYPE = new CustomPacketPayload.Type<>(
                ResourceLocation.fromNamespaceAndPath("velrera", "action"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Action> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeUUID(packet.token);
                    buffer.writeVarInt(packet.index);
                    // Writer and reader both cap the name at 32 characters.
                    buffer.writeUtf(packet.name, 32);
                },
                buffer -> new Action(buffer.readUUID(), buffer.readVarInt(), buffer.readUtf(32)));
        @Override public CustomPacketPayload.Type<Action> type() { return TYPE; }
    }

    /**
     * Called for every Open packet received; until something assigns it, those packets are
     * ignored.
     */
    public static Consumer<Open> openScreen = packet -> {};

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both payload types are registered under this one version string.
        PayloadRegistrar registrar = event.registrar("1.4");
        registrar.playToClient(Open.TYPE, Open.CODEC, (packet, context) -> openScreen.accept(packet));
        registrar.playToServer(Action.TYPE, Action.CODEC, (packet, context) -> {
            // Actions whose sender is not a server player are dropped.
            if (context.player() instanceof ServerPlayer player) StoneSessions.handle(player, packet);
        });
    }
}
