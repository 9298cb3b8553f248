// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = new SoundEvent(), ENDERMAN_TELEPORT = new SoundEvent();
}
