/*
 * Stores named home positions in an item stack's custom data and reads them back, accepting either
 * the list form or an older single-home entry. append rebuilds the list through read, so it always
 * writes the list form and deletes the single entry.
 */
package es.velrera;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StoneHomes {
    public record Home(String name, String dimension, int x, int y, int z) {
        public BlockPos pos() { return new BlockPos(x, y, z); }
        /**
         * The pedestal is the block directly below the saved position.
         */
        public BlockPos pedestalPos() { return pos().below(); }
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.putString("name", name); tag.putString("dimension", dimension);
            tag.putInt("x", x); tag.putInt("y", y); tag.putInt("z", z); return tag;
        }
    }
    private StoneHomes() {}
    public static List<Home> read(ItemStack stack) {
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        List<Home> homes = new ArrayList<>();
        if (data.contains("velrera_homes", Tag.TAG_LIST)) {
            ListTag list = data.getList("velrera_homes", Tag.TAG_COMPOUND);
            // Only the first five entries are read; when neither key exists the result is empty,
            // and the returned list is unmodifiable.
            for (int index = 0; index < Math.min(5, list.size()); index++) homes.add(readHome(list.getCompound(index)));
        } else if (data.contains("velrera_home", Tag.TAG_COMPOUND)) homes.add(readHome(data.getCompound("velrera_home")));
        return List.copyOf(homes);
    }
    private static Home readHome(CompoundTag tag) {
        // A home saved without a name reads back as "Casa".
        return new Home(tag.contains("name", Tag.TAG_STRING) ? tag.getString("name") : "Casa",
                tag.getString("dimension"), tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }
    public static void append(ItemStack stack, Home home) {
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        ListTag list = new ListTag();
        // Going through read keeps at most the first five stored homes, then the new home is added
        // after them.
        read(stack).forEach(saved -> list.add(saved.save()));
        list.add(home.save());
        data.put("velrera_homes", list);
        data.remove("velrera_home");
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
    }
}
