// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public record BlockState(Block getBlock) {
    public boolean is(Block block) { return getBlock == block; }
    /**
     * Only the fire tag works here and holds plain fire alone; Minecraft's tag also holds soul
     * fire.
     */
    public boolean is(TagKey<Block> tag) { return tag.equals(BlockTags.FIRE) && getBlock == Blocks.FIRE; }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return properties().hasCollision ? getBlock.getShape(this, level, pos, CollisionContext.empty()) : Shapes.empty(); }
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return getCollisionShape(level, pos).toAabbs().equals(Shapes.block().toAabbs()); }
    private BlockBehaviour.Properties properties() { return ((BlockBehaviour) getBlock).properties; }
    public FluidState getFluidState() { return new FluidState(!properties().liquid); }
}
