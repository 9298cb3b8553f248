// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    public static class Properties {
        boolean hasCollision = true, liquid;
        public static Properties of() { return new Properties(); }
        /**
         * Ignored here, as are the next three settings, while Minecraft stores and uses them.
         */
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties noOcclusion() { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties liquid() { liquid = true; return this; }
    }
    final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
}
