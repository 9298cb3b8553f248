// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> WATER_BREATHING = of("water_breathing"), SLOW_FALLING = of("slow_falling"),
            REGENERATION = of("regeneration"), FIRE_RESISTANCE = of("fire_resistance"), DIG_SPEED = of("haste"),
            MOVEMENT_SPEED = of("speed"), DAMAGE_RESISTANCE = of("resistance");
    private static Holder<MobEffect> of(String id) { MobEffect effect = new MobEffect("effect.minecraft." + id); return () -> effect; }
}
