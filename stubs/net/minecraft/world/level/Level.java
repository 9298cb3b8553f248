// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    /**
     * Always false here, unlike Minecraft, where client levels set it true.
     */
    public final boolean isClientSide = false;
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder border = new WorldBorder();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    private static ResourceKey<Level> key(String path) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public WorldBorder getWorldBorder() { return border; }
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); return true; }
    /**
     * Fixed -64 to 319 here; Minecraft takes the bounds from the level's dimension.
     */
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < -64 || pos.getY() > 319; }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Only block collision shapes are tested here, while Minecraft also checks entities and the
     * world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(new Vec3(box.minX(), box.minY(), box.minZ())),
                BlockPos.containing(new Vec3(box.maxX(), box.maxY(), box.maxZ()))))
            if (getBlockState(pos).getCollisionShape(this, pos).toAabbs().stream().anyMatch(part -> part.move(pos).intersects(box))) return false;
        return true;
    }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
