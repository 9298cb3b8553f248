// Stand-in for Minecraft's DustParticleOptions.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public final class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    /**
     * The scale is dropped.
     */
    public DustParticleOptions(Vector3f color, float scale) { this.color = color; }
    public Vector3f getColor() { return color; }
}
