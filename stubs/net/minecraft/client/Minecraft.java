// Stand-in for Minecraft's client, net.minecraft.client.Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public Player player;
    public Screen screen;
    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Always 427 by 240 here, while the game passes the scaled window size.
     */
    public void setScreen(Screen next) { screen = next; if (next != null) next.init(this, 427, 240); }
    public void tick() { if (screen != null) screen.tick(); }
}
