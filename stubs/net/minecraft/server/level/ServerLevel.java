// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    final List<ServerPlayer> players = new ArrayList<>();
    private final MinecraftServer server;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }
    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return players; }
    /**
     * Only advances game time, and nothing else in the level ticks.
     */
    public void tick() { gameTime++; }
    public void getChunk(BlockPos pos) {}
    /**
     * Sends nothing.
     */
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
}
