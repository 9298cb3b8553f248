// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /**
     * EMPTY holds a fresh item of its own here, while Minecraft's EMPTY reports air; this stub
     * also keeps no count.
     */
    public static final ItemStack EMPTY = new ItemStack(new Item(new Item.Properties()));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> buffer.write(stack.copy()), RegistryFriendlyByteBuf::read);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item.asItem(), new HashMap<>()); }
    private ItemStack(Item item, Map<DataComponentType<?>, Object> components) { this.item = item; this.components = components; }
    public Item getItem() { return item; }
    public ItemStack copy() { return new ItemStack(item, new HashMap<>(components)); }
    @SuppressWarnings("unchecked") public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
    public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item && a.components.equals(b.components); }
}
