// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.util.*;

public class RegistryFriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();
    /**
     * Stores objects, not encoded bytes.
     */
    public void write(Object value) { values.add(value); }
    @SuppressWarnings("unchecked") public <T> T read() { return (T) values.remove(); }
    public void writeUUID(UUID id) { write(id); }
    public UUID readUUID() { return read(); }
    public void writeBoolean(boolean value) { write(value); }
    public boolean readBoolean() { return read(); }
    public void writeVarInt(int value) { write(value); }
    public int readVarInt() { return read(); }
    public void writeUtf(String text, int maxLength) { write(checked(text, maxLength)); }
    public String readUtf(int maxLength) { return checked(read(), maxLength); }
    private static String checked(String text, int maxLength) {
        // Throws IllegalArgumentException, while the game throws encoder or decoder exceptions.
        if (text.length() > maxLength) throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxLength + ")");
        return text;
    }
}
