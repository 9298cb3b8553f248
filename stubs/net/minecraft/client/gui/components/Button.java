// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button implements Renderable {
    public interface OnPress { void onPress(Button button); }
    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        /**
         * Ignored here, so buttons have no position or size.
         */
        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Button build() { return new Button(message, onPress); }
    }
    public boolean active = true;
    private Component message;
    private final OnPress onPress;

    protected Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Skipped while inactive, while the game checks active in its click handling, not in onPress.
     */
    public void onPress() { if (active) onPress.onPress(this); }
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.drawString(null, "[" + message.getString() + "]" + (active ? "" : " (greyed)"), 0, 0, 0, false); }
}
