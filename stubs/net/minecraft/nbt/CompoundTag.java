// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();
    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public void remove(String key) { values.remove(key); }
    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    /**
     * The type is ignored, while the game returns an empty list when the element type does not
     * match.
     */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag list ? list : new ListTag(); }
    /**
     * Needs an exact type, with no any-numeric match as the game has.
     */
    public boolean contains(String key, int type) {
        Object value = values.get(key);
        return type == (value instanceof Integer ? TAG_INT : value instanceof String ? TAG_STRING : value instanceof ListTag ? TAG_LIST : value instanceof CompoundTag ? TAG_COMPOUND : -1);
    }
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }
    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && values.equals(tag.values); }
    @Override public int hashCode() { return values.hashCode(); }
}
