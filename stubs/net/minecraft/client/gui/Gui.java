// Stand-in for Minecraft's Gui.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Gui {
    public Component overlayMessageString;
    /**
     * Prints the message, and the animate flag is ignored.
     */
    public void setOverlayMessage(Component message, boolean animate) { overlayMessageString = message; System.out.println("  [action bar] " + message.getString()); }
}
