// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox implements Renderable {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = text -> {};

    /**
     * Font, position, size and message are all ignored.
     */
    public EditBox(Font font, int x, int y, int width, int height, Component message) {}
    public void setMaxLength(int length) { maxLength = length; }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; responder.accept(value); }
    public String getValue() { return value; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.drawString(null, "[" + value + "_]", 0, 0, 0, false); }
}
