// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useRemaining;

    protected LivingEntity(Level level) { super(level); }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    /**
     * Replaces any instance of the same effect and always accepts it, while the game merges with
     * the existing instance and can refuse.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public boolean isUsingItem() { return useRemaining > 0; }
    /**
     * Starts even with an empty stack, which the game skips.
     */
    public void startUsingItem(InteractionHand hand) { ItemStack stack = getItemInHand(hand); usedHand = hand; useRemaining = stack.getItem().getUseDuration(stack, this); }
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
        if (!isUsingItem()) return;
        ItemStack stack = getItemInHand(usedHand);
        stack.getItem().onUseTick(level, this, stack, useRemaining);
        if (--useRemaining == 0) setItemInHand(usedHand, stack.getItem().finishUsingItem(stack, level, this));
    }
}
