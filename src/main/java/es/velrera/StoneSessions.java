/*
 * Tracks one pending menu session per player, from sending an Open packet until the matching
 * Action arrives. A session holds the live stack, a copy taken at open, the hand, the dimension,
 * an optional feet position and an expiry 60 seconds of overworld time ahead. handle accepts a
 * single reply only if none of this has changed, then saves a home, uses the return entry or
 * teleports.
 */
package es.velrera;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class StoneSessions {
    private record Session(UUID token, ItemStack stack, ItemStack snapshot, InteractionHand hand,
                           ResourceKey<Level> dimension, BlockPos feet, long expires) {}
    private static final Map<ServerPlayer, Session> PENDING = new WeakHashMap<>();
    private static long time(ServerPlayer player) { return player.serverLevel().getServer().overworld().getGameTime(); }

    static UUID open(ServerPlayer player, InteractionHand hand, BlockPos feet) {
        StoneNetwork.Open packet = create(player, hand, feet);
        PacketDistributor.sendToPlayer(player, packet);
        return packet.token();
    }

    static StoneNetwork.Open create(ServerPlayer player, InteractionHand hand, BlockPos feet) {
        ItemStack stack = player.getItemInHand(hand);
        UUID token = UUID.randomUUID();
        // A later call replaces this session, so any older token stops matching.
        PENDING.put(player, new Session(token, stack, stack.copy(), hand,
                player.level().dimension(), feet, time(player) + 20L * 60L));
        // A non-null feet position means naming a new home; return ticks are sent only for the
        // regular menu of a stone with capacity above one.
        return new StoneNetwork.Open(token, feet != null, stack.copy(), feet == null
                && stack.getItem() instanceof HomeStoneItem item && item.capacity() > 1
                ? StoneReturns.remaining(player) : 0);
    }

    static UUID pendingToken(ServerPlayer player) {
        return PENDING.containsKey(player) ? PENDING.get(player).token : null;
    }

    public static void handle(ServerPlayer player, StoneNetwork.Action action) {
        Session session = PENDING.get(player);
        if (session == null || !session.token.equals(action.token())) return;
        // Removed before the checks, so each token is accepted at most once, even when the action
        // is then rejected. The checks then require the exact stack object from open to still be
        // in that hand, with components unchanged from the snapshot.
        PENDING.remove(player);
        // -2 cancels the session without doing anything
        if (action.index() == -2 || !player.isAlive() || player.isSpectator()
                || time(player) > session.expires || player.getItemInHand(session.hand) != session.stack
                || !ItemStack.isSameItemSameComponents(session.stack, session.snapshot)
                || !(session.stack.getItem() instanceof HomeStoneItem item)) return;

        if (session.feet != null) {
            // naming a new home only accepts -1, in the same dimension and within reach of the pedestal
            if (action.index() != -1 || !player.level().dimension().equals(session.dimension)) return;
            // Distance runs from the eye to the centre of the pedestal under feet, allowing one
            // block beyond the interaction range.
            if (player.getEyePosition().distanceTo(Vec3.atCenterOf(session.feet.below()))
                    > player.blockInteractionRange() + 1.0) return;
            item.saveHome(player, session.stack, session.feet, action.name());
        } else if (action.index() == -3) {
            StoneReturns.use(player, session.stack, item);
        } else if (action.index() >= 0) {
            // Indexes below -3 and the unused -1 fall through here and do nothing.
            item.teleport(player, session.stack, action.index());
        }
    }
}
