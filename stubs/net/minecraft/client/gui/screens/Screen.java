// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height;
        renderables.clear(); init();
    }
    protected void init() {}
    protected <T extends Renderable> T addRenderableWidget(T widget) { renderables.add(widget); return widget; }
    /**
     * Does nothing here, while the game focuses the widget.
     */
    protected void setInitialFocus(Renderable widget) {}
    public List<Renderable> children() { return renderables; }
    public void tick() {}
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public void renderTransparentBackground(GuiGraphics graphics) {}
    /**
     * Draws only the widgets, while the game's render draws the background first.
     */
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { renderables.forEach(widget -> widget.render(graphics, mouseX, mouseY, partialTick)); }
}
