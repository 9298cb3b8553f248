/*
 * Defines a pedestal block whose behaviour comes from its Style: the style's colour tints the dust
 * particles drawn above it, and its effect and duration drive both bless and the item tooltip.
 * Every block state uses the same fixed four-part outline.
 */
package es.velrera;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public final class PedestalBlock extends Block {
    /**
     * Durations are in game ticks at 20 per second, so 600 lasts 30 seconds; colours are packed as
     * 0xRRGGBB.
     */
    public enum Style {
        AZURE(MobEffects.WATER_BREATHING, 600, 0x48BFFF),
        AMETHYST(MobEffects.SLOW_FALLING, 400, 0xB466FF),
        EMERALD(MobEffects.REGENERATION, 100, 0x37EF95),
        NETHER(MobEffects.FIRE_RESISTANCE, 600, 0xFF4D48),
        AMBER(MobEffects.DIG_SPEED, 600, 0xFFCC45),
        PRISMARINE(MobEffects.MOVEMENT_SPEED, 600, 0x42E9DE),
        QUARTZ(MobEffects.DAMAGE_RESISTANCE, 200, 0xE3EDFF);

        final Holder<MobEffect> effect; final int duration, color;
        Style(Holder<MobEffect> effect, int duration, int color) {
            this.effect = effect; this.duration = duration; this.color = color;
        }
    }
    /**
     * Outline in sixteenths of a block, stacked bottom to top: a wide base to 3, a narrow column
     * to 11, a wider collar to 13 and a small cap to the full 16.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(1.6, 0, 1.6, 14.4, 3, 14.4),
            Block.box(4.8, 3, 4.8, 11.2, 11, 11.2),
            Block.box(3.2, 11, 3.2, 12.8, 13, 12.8),
            Block.box(5.6, 13, 5.6, 10.4, 16, 10.4));
    private final Style style;

    public PedestalBlock(BlockBehaviour.Properties properties, Style style) { super(properties); this.style = style; }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    /**
     * Amplifier 0, not ambient, with particles and the effect icon shown.
     */
    public void bless(ServerPlayer player) { player.addEffect(new MobEffectInstance(style.effect, style.duration, 0, false, true, true)); }

    @Override public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Three calls in four return early on average, keeping particles sparse.
        if (random.nextInt(4) != 0) return;
        int rgb = style.color;
        // Each shift and mask isolates one byte of 0xRRGGBB, and dividing by 255 maps it to 0..1,
        // so a byte of 0xFF gives 1.0 and 0x00 gives 0.0.
        Vector3f color = new Vector3f(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f);
        // Spawns just above the top face, within 0.4 of the centre on x and z, drifting slowly
        // upward.
        level.addParticle(new DustParticleOptions(color, 0.65f), pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.8,
                pos.getY() + 1.05, pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.8, 0.0, 0.01, 0.0);
    }
    @Override public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.velrera.pedestal_bind").withStyle(ChatFormatting.AQUA));
        // Dividing by 20 turns ticks into seconds, so 600 is shown as 30.
        tooltip.add(Component.translatable("tooltip.velrera.pedestal_buff", Component.translatable(style.effect.value().getDescriptionId()), style.duration / 20).withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.velrera.pedestal_light").withStyle(ChatFormatting.GRAY));
    }
}
