// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

public final class Font {
    /**
     * Six pixels per character here, while the game measures each glyph.
     */
    public int width(String text) { return text.length() * 6; }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }
}
