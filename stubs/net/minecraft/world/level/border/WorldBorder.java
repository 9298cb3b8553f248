// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    /**
     * Fixed at default size; Minecraft's border resizes.
     */
    private static final double HALF = 29_999_984;
    public boolean isWithinBounds(BlockPos pos) { return Math.abs(pos.getX() + 0.5) < HALF && Math.abs(pos.getZ() + 0.5) < HALF; }
    public boolean isWithinBounds(AABB box) { return box.maxX() > -HALF && box.minX() < HALF && box.maxZ() > -HALF && box.minZ() < HALF; }
}
