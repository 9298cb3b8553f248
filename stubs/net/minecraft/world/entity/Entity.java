// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public float fallDistance;
    protected Level level;
    protected float yRot, xRot;
    private Vec3 position = Vec3.ZERO;
    private Entity vehicle;
    private boolean shiftKeyDown, removed;

    protected Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public Vec3 getEyePosition() { return position.add(0, 1.62, 0); }
    /**
     * Always 0.6 by 1.8, whatever the pose or entity, while the game varies both.
     */
    public EntityDimensions getDimensions(Pose pose) { return new EntityDimensions(0.6F, 1.8F); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * The motion is dropped.
     */
    public void setDeltaMovement(Vec3 motion) {}
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Always succeeds.
     */
    public boolean startRiding(Entity vehicle) { this.vehicle = vehicle; return true; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isSpectator() { return false; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
}
