// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); level.players.add(this); }
    public ServerLevel serverLevel() { return (ServerLevel) level; }
    /**
     * No dimension-change events fire here, unlike the game.
     */
    public void teleportTo(ServerLevel to, double x, double y, double z, float yaw, float pitch) {
        serverLevel().players.remove(this);
        to.players.add(this);
        level = to; yRot = yaw; xRot = pitch;
        setPos(x, y, z);
    }
}
