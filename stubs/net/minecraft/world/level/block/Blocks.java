// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * Cactus and campfires collide as full cubes here, unlike Minecraft's smaller shapes.
     */
    public static final Block AIR = open(), STONE = solid(), WATER = fluid(), LAVA = fluid(), FIRE = open(),
            MAGMA_BLOCK = solid(), CACTUS = solid(), CAMPFIRE = solid(), SOUL_CAMPFIRE = solid(), POWDER_SNOW = open(),
            SWEET_BERRY_BUSH = open(), WITHER_ROSE = open(), NETHER_PORTAL = open(), END_PORTAL = open();
    private static Block solid() { return new Block(Properties.of()); }
    private static Block open() { return new Block(Properties.of().noCollission()); }
    private static Block fluid() { return new Block(Properties.of().noCollission().liquid()); }
}
