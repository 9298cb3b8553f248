// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void renderItem(ItemStack stack, int x, int y) {}
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text.getString(), x, y, color, false); }
    /**
     * Prints the text and ignores font, position, colour and shadow.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) { System.out.println("  | " + text); }
}
