/*
 * Keeps one home per player to return to, valid for 1200 ticks (60 seconds) of overworld game
 * time. remaining reports the ticks left, and use sends the player back through the stone,
 * clearing the entry when travel succeeds.
 */
package es.velrera;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class StoneReturns {
    private record Entry(StoneHomes.Home home, long expires) {}
    /**
     * Weak keys let player objects that are no longer referenced drop out of the map.
     */
    private static final Map<ServerPlayer, Entry> ENTRIES = new WeakHashMap<>();
    private static long now(ServerPlayer player) { return player.serverLevel().getServer().overworld().getGameTime(); }
    static void remember(ServerPlayer player, StoneHomes.Home home) { ENTRIES.put(player, new Entry(home, now(player) + 20L * 60L)); }
    static void clear(ServerPlayer player) { ENTRIES.remove(player); }
    public static int remaining(ServerPlayer player) {
        Entry entry = ENTRIES.get(player);
        if (entry == null) return 0;
        int ticks = (int)Math.max(0L, entry.expires - now(player));
        // Expired entries and dead players are cleared here, so use reads the entry only when time
        // is left.
        if (ticks == 0 || !player.isAlive()) { clear(player); return 0; }
        return ticks;
    }
    static void use(ServerPlayer player, ItemStack stack, HomeStoneItem item) {
        if (item.capacity() <= 1 || remaining(player) == 0) { HomeStoneItem.message(player, "return_expired"); return; }
        if (item.travel(player, stack, ENTRIES.get(player).home, true)) clear(player);
    }
    private StoneReturns() {}
}
