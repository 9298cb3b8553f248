// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    public float experienceProgress;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level) { super(level); }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public double blockInteractionRange() { return abilities.instabuild ? 5.0 : 4.5; }
    public int getXpNeededForNextLevel() { int l = experienceLevel; return l < 15 ? 2 * l + 7 : l < 30 ? 5 * l - 38 : 9 * l - 158; }
    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }
    public void giveExperiencePoints(int amount) {
        // Works in whole points by rounding the progress, while the game keeps fractional progress
        // and also adds to total experience and score.
        int points = Math.round(experienceProgress * getXpNeededForNextLevel()) + amount;
        while (points < 0 && experienceLevel > 0) { experienceLevel--; points += getXpNeededForNextLevel(); }
        while (points >= getXpNeededForNextLevel()) { points -= getXpNeededForNextLevel(); experienceLevel++; }
        experienceProgress = Math.max(0, points) / (float) getXpNeededForNextLevel();
    }
    // one process plays both sides: the client shows the message at once
    public void displayClientMessage(Component message, boolean actionBar) { Minecraft.getInstance().gui.setOverlayMessage(message, false); }
    @Override public void tick() { super.tick(); cooldowns.tick(); }
}
