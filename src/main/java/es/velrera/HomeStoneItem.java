/*
 * Lets a player bind named homes on pedestal blocks to a stone item and teleport back to them,
 * with the number of homes, allowed dimensions, XP cost and cooldown all set by the stone's tier.
 * Sneak-clicking a pedestal runs bind, which checks capacity and a safe landing spot and then
 * opens a StoneSessions session with the feet position; saveHome later validates the entered name
 * and appends the home. A plain use passes through the same rejection checks, then either opens
 * the selection session at once for the dragon tier or charges for CHARGE_TICKS before
 * finishUsingItem teleports or opens the session. travel does the actual trip and only charges XP,
 * sets cooldowns and records a return point once the teleport has verifiably landed.
 */
package es.velrera;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The tier is fixed at construction and drives capacity, dimension rules, charging, cost and
 * cooldown.
 */
public final class HomeStoneItem extends Item {
    /**
     * Use duration for every tier but the dragon: 40 ticks, which is two seconds at the normal 20
     * ticks per second.
     */
    public static final int CHARGE_TICKS = 40;
    /**
     * Set after each successful non-dragon trip on all three non-dragon stone items at once, so
     * 200 ticks (ten seconds) blocks every one of them.
     */
    public static final int COOLDOWN_TICKS = 200;
    /**
     * Whole levels charged when the target level differs from the origin, in place of the
     * distance-based point cost.
     */
    public static final int CROSS_DIMENSION_LEVELS = 3;
    private final Tier tier;

    public HomeStoneItem(Properties properties) {
        this(properties, Tier.BASE);
    }

    public HomeStoneItem(Properties properties, Tier tier) {
        super(properties);
        this.tier = tier;
    }

    /**
     * Maximum homes per stack, enforced by bind, saveHome and teleport; a capacity of 1 also makes
     * finishUsingItem jump straight to home 0 instead of opening a menu.
     */
    public int capacity() {
        return switch (tier) {
            case BASE -> 1;
            case NETHER -> 2;
            case END -> 3;
            case DRAGON -> 5;
        };
    }

    public boolean isDragon() {
        return tier == Tier.DRAGON;
    }

    /**
     * A stack counts as bound once at least one home is stored; this gates use and the enchantment
     * glint.
     */
    public static boolean isBound(ItemStack stack) {
        return !StoneHomes.read(stack).isEmpty();
    }

    /**
     * Same-dimension trips are always allowed, END and DRAGON allow any pair, NETHER only allows
     * trips between the overworld and the nether in either direction, and BASE allows nothing
     * else; for example a NETHER stone going from the nether to the end returns false.
     */
    public boolean canTravel(ResourceKey<Level> from, ResourceKey<Level> to) {
        if (from.equals(to) || tier == Tier.END || isDragon()) {
            return true;
        } else {
            return tier == Tier.NETHER
                    && (from.equals(Level.OVERWORLD) || from.equals(Level.NETHER))
                    && (to.equals(Level.OVERWORLD) || to.equals(Level.NETHER));
        }
    }

    /**
     * Returns null when the stored text does not parse as a resource location, which travel
     * reports as "dimension"; whether the level exists is checked separately in travel.
     */
    public static ResourceKey<Level> dimension(StoneHomes.Home home) {
        ResourceLocation id = ResourceLocation.tryParse(home.dimension());
        return id == null ? null : ResourceKey.create(Registries.DIMENSION, id);
    }

    /**
     * Prefixes the key with "message.velrera." and shows it in the action bar rather than in chat.
     */
    public static void message(Player player, String key, Object... args) {
        player.displayClientMessage(Component.translatable("message.velrera." + key, args), true);
    }

    /**
     * The dragon tier ignores cooldowns entirely; other tiers see the cooldown that travel puts on
     * all three non-dragon stones.
     */
    private boolean coolingDown(Player player) {
        return !isDragon() && player.getCooldowns().isOnCooldown(this);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        } else if (player.isShiftKeyDown()) {
            return bind(context);
        } else {
            InteractionResult result = use(context.getLevel(), player, context.getHand()).getResult();
            return result.consumesAction() ? InteractionResult.SUCCESS : result;
        }
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return context.getPlayer() != null && context.getPlayer().isShiftKeyDown()
                ? bind(context)
                : InteractionResult.PASS;
    }

    /**
     * On the client this answers SUCCESS without checking anything, and the server makes the
     * decision. The checks run in this order: free capacity, then a pedestal at the clicked block,
     * then a safe arrival spot around it; the home itself is only stored later by saveHome.
     */
    private InteractionResult bind(UseOnContext context) {
        if (!(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        if (StoneHomes.read(stack).size() >= capacity()) {
            message(player, "full", capacity());
            return InteractionResult.FAIL;
        }
        if (!(context.getLevel().getBlockState(context.getClickedPos()).getBlock() instanceof PedestalBlock)) {
            message(player, "pedestal_required");
            return InteractionResult.FAIL;
        }
        // feet is the block above the pedestal, so feet.below() hands findArrival the pedestal's
        // own position.
        BlockPos feet = context.getClickedPos().above();
        if (findArrival(context.getLevel(), player, feet.below()) == null) {
            message(player, "unsafe");
            return InteractionResult.FAIL;
        }
        StoneSessions.open(player, context.getHand(), feet);
        return InteractionResult.SUCCESS;
    }

    /**
     * Repeats the bind checks against the current stack and world, since it is called apart from
     * bind. It also rejects a stack that no longer holds this item. The name is stripped and must
     * be 1 to 32 characters with no control characters and no section sign (the formatting-code
     * prefix), so "  Home " is stored as "Home".
     */
    boolean saveHome(ServerPlayer player, ItemStack stack, BlockPos feet, String input) {
        String name = input.strip();
        List<StoneHomes.Home> homes = StoneHomes.read(stack);
        if (stack.getItem() != this || homes.size() >= capacity()) {
            message(player, "full", capacity());
            return false;
        }
        if (name.isBlank() || name.length() > 32
                || name.chars().anyMatch(c -> Character.isISOControl(c) || c == '\u00a7')) {
            message(player, "invalid_name");
            return false;
        }
        // Names are compared case-insensitively, so "home" is rejected when "HOME" already exists.
        if (homes.stream().anyMatch(home -> home.name().equalsIgnoreCase(name))) {
            message(player, "duplicate_name");
            return false;
        }
        if (!(player.level().getBlockState(feet.below()).getBlock() instanceof PedestalBlock)) {
            message(player, "pedestal_required");
            return false;
        }
        // A pedestal counts as a duplicate only if both the feet position and the dimension string
        // match a stored home.
        if (homes.stream().anyMatch(home -> home.pos().equals(feet)
                && home.dimension().equals(player.level().dimension().location().toString()))) {
            message(player, "duplicate_pedestal");
            return false;
        }
        if (findArrival(player.level(), player, feet.below()) == null) {
            message(player, "unsafe");
            return false;
        }
        StoneHomes.append(stack, new StoneHomes.Home(name,
                player.level().dimension().location().toString(), feet.getX(), feet.getY(), feet.getZ()));
        // homes was read before the append, so size()+1 is the new count; with one home already
        // stored on a capacity-3 stone this reports 2 of 3.
        message(player, "named", name, homes.size() + 1, capacity());
        player.level().playSound(null, feet, SoundEvents.RESPAWN_ANCHOR_CHARGE,
                SoundSource.PLAYERS, 0.6F, 1.4F);
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide) {
                message(player, "ground");
            }
            return InteractionResultHolder.fail(stack);
        }
        if (!isBound(stack)) {
            if (!level.isClientSide) {
                message(player, "unbound");
            }
            return InteractionResultHolder.fail(stack);
        }
        if (coolingDown(player)) {
            if (!level.isClientSide) {
                message(player, "cooldown");
            }
            return InteractionResultHolder.fail(stack);
        }
        if (player.isPassenger()) {
            if (!level.isClientSide) {
                message(player, "riding");
            }
            return InteractionResultHolder.fail(stack);
        }
        if (isDragon()) {
            if (player instanceof ServerPlayer server) {
                StoneSessions.open(server, hand, null);
            }
            return InteractionResultHolder.success(stack);
        }
        player.startUsingItem(hand);
        if (!level.isClientSide) {
            message(player, capacity() > 1 ? "charging_menu" : "charging_basic");
        }
        return InteractionResultHolder.consume(stack);
    }

    /**
     * Converts the level, the progress fraction and the points needed for the next level into a
     * total point count through TravelCost, for comparison with the same-dimension cost.
     */
    private static long availableXp(Player player) {
        return TravelCost.availablePoints(player.experienceLevel, player.experienceProgress,
                player.getXpNeededForNextLevel());
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Zero for the dragon tier, which never starts using the item anyway.
        return isDragon() ? 0 : CHARGE_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return isBound(stack) || super.isFoil(stack);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        // Emits a portal burst only on the server, and only when the remaining ticks are a
        // multiple of 10, which is about every half second of the charge.
        if (level instanceof ServerLevel server && remaining % 10 == 0) {
            server.sendParticles(ParticleTypes.PORTAL, entity.getX(), entity.getY() + 1.0, entity.getZ(),
                    8, 0.3, 0.5, 0.3, 0.15);
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Re-checks the state on the server because the player may have died, become unbound or
        // gone on cooldown during the charge; the stack is always returned unchanged and is never
        // consumed.
        if (!(entity instanceof ServerPlayer player) || !isBound(stack) || !player.isAlive() || coolingDown(player)) {
            return stack;
        }
        // Single-slot stones go straight to home 0, while multi-slot stones open the selection
        // session with no position, unlike bind, which passes the feet.
        if (capacity() == 1) {
            teleport(player, stack, 0);
        } else {
            StoneSessions.open(player, player.getUsedItemHand(), null);
        }
        return stack;
    }

    /**
     * The index must fall within both the stored list and the capacity before travel runs as a
     * normal, non-return trip.
     */
    boolean teleport(ServerPlayer player, ItemStack stack, int index) {
        List<StoneHomes.Home> homes = StoneHomes.read(stack);
        if (stack.getItem() != this || index < 0 || index >= homes.size() || index >= capacity()
                || !player.isAlive() || player.isPassenger() || player.isSpectator() || coolingDown(player)) {
            return false;
        }
        return travel(player, stack, homes.get(index), false);
    }

    /**
     * With returning set, the pedestal is not required and the exact stored spot must pass safe;
     * otherwise a spot is searched for around the pedestal. Cost, return point and cooldown are
     * applied only after the teleport is verified, so a failed trip charges nothing.
     */
    boolean travel(ServerPlayer player, ItemStack stack, StoneHomes.Home home, boolean returning) {
        if (stack.getItem() != this || !player.isAlive() || player.isPassenger()
                || player.isSpectator() || coolingDown(player)) {
            return false;
        }
        ResourceKey<Level> key = dimension(home);
        if (key == null || !canTravel(player.level().dimension(), key)) {
            message(player, "dimension");
            return false;
        }
        ServerLevel origin = player.serverLevel();
        ServerLevel targetLevel = origin.getServer().getLevel(key);
        if (targetLevel == null) {
            message(player, "missing_dimension");
            return false;
        }
        Vec3 target = Vec3.atBottomCenterOf(home.pos());
        boolean cross = origin != targetLevel;
        boolean free = isDragon() || player.getAbilities().instabuild;
        // Free trips cost 0, cross-dimension trips cost 3 levels, and same-dimension trips cost
        // TravelCost.forDistance of the straight-line distance to the bottom centre of the home
        // block.
        int cost = free ? 0 : cross
                ? CROSS_DIMENSION_LEVELS
                : TravelCost.forDistance(player.position().distanceTo(target));
        // Cross-dimension trips are checked against whole levels; same-dimension trips are checked
        // against total points.
        if (!free && (cross ? player.experienceLevel < cost : availableXp(player) < cost)) {
            message(player, cross ? "levels" : "xp", cost);
            return false;
        }
        BlockPos feet = home.pos();
        if (!targetLevel.getWorldBorder().isWithinBounds(feet)
                || targetLevel.isOutsideBuildHeight(feet)
                || targetLevel.isOutsideBuildHeight(feet.above())) {
            message(player, "unsafe");
            return false;
        }
        // Loads the target chunk so that the pedestal and arrival checks read real blocks.
        targetLevel.getChunk(feet);
        PedestalBlock pedestal = targetLevel.getBlockState(home.pedestalPos()).getBlock()
                instanceof PedestalBlock foundPedestal ? foundPedestal : null;
        if (!returning && pedestal == null) {
            message(player, "pedestal_missing",
                    home.pedestalPos().getX(), home.pedestalPos().getY(), home.pedestalPos().getZ());
            return false;
        }
        // For a normal trip findArrival may pick a different tile next to the pedestal than the
        // stored feet position.
        target = returning
                ? (safe(targetLevel, player, target) ? target : null)
                : findArrival(targetLevel, player, home.pedestalPos());
        if (target == null) {
            message(player, "unsafe");
            return false;
        }
        BlockPos departure = player.blockPosition();
        // Records the departure spot, with an empty name, as the place to return to.
        StoneHomes.Home previous = new StoneHomes.Home("", origin.dimension().location().toString(),
                departure.getX(), departure.getY(), departure.getZ());
        origin.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 0.6F, 1.0F);
        player.teleportTo(targetLevel, target.x, target.y, target.z, player.getYRot(), player.getXRot());
        // If the player did not end up in the target level within 0.1 blocks of the target (0.01
        // squared), the trip fails before any cost, cooldown or return point is applied.
        if (player.serverLevel() != targetLevel || player.position().distanceToSqr(target) > 0.01) {
            return false;
        }
        // Clears momentum and accumulated fall distance so that neither carries over to the
        // arrival.
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0;
        if (!returning && pedestal != null) {
            pedestal.bless(player);
        }
        // Multi-slot stones remember the departure for a later return, and single-slot stones
        // clear any remembered one; return trips leave it untouched.
        if (!returning) {
            if (capacity() > 1) {
                StoneReturns.remember(player, previous);
            } else {
                StoneReturns.clear(player);
            }
        }
        if (!free) {
            if (cross) {
                player.giveExperienceLevels(-CROSS_DIMENSION_LEVELS);
            } else {
                player.giveExperiencePoints(-cost);
            }
        }
        // The dragon stone is not in this list, so dragon trips never block the other stones.
        if (!isDragon()) {
            player.getCooldowns().addCooldown(VelreRa.STONE.get(), COOLDOWN_TICKS);
            player.getCooldowns().addCooldown(VelreRa.NETHER_STONE.get(), COOLDOWN_TICKS);
            player.getCooldowns().addCooldown(VelreRa.END_STONE.get(), COOLDOWN_TICKS);
        }
        targetLevel.playSound(null, feet, SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 0.6F, 1.2F);
        targetLevel.sendParticles(ParticleTypes.PORTAL, target.x, target.y + 1.0, target.z,
                40, 0.4, 0.6, 0.4, 0.2);
        message(player, cross ? "arrived_levels" : "arrived", cost);
        if (!returning && capacity() > 1) {
            message(player, "return_ready");
        }
        return true;
    }

    /**
     * Tries the eight blocks around the pedestal at the pedestal's own height and then one block
     * higher, sides first (north, east, south, west) and then diagonals. The first safe
     * bottom-centre is returned, or null if all 16 fail; on the server each chunk is loaded before
     * it is tested.
     */
    static Vec3 findArrival(Level level, Player player, BlockPos pedestal) {
        int[][] offsets = {
                {0, -1}, {1, 0}, {0, 1}, {-1, 0},
                {1, -1}, {1, 1}, {-1, 1}, {-1, -1}
        };
        for (int height = 0; height <= 1; height++) {
            for (int[] offset : offsets) {
                BlockPos feet = pedestal.offset(offset[0], height, offset[1]);
                if (level instanceof ServerLevel server) {
                    server.getChunk(feet);
                }
                Vec3 target = Vec3.atBottomCenterOf(feet);
                if (safe(level, player, target)) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Rejects the spot if the feet or head block is outside build height, if the standing hitbox
     * leaves the world border or collides with anything, or if the block below lacks a sturdy top
     * face. It then scans the three-block column from the floor to the head for fluids and the
     * listed harmful or portal blocks.
     */
    private static boolean safe(Level level, Player player, Vec3 target) {
        BlockPos feet = BlockPos.containing(target);
        if (level.isOutsideBuildHeight(feet) || level.isOutsideBuildHeight(feet.above())) {
            return false;
        }
        AABB box = player.getDimensions(Pose.STANDING).makeBoundingBox(target);
        if (!level.getWorldBorder().isWithinBounds(box) || !level.noCollision(player, box)) {
            return false;
        }
        if (!level.getBlockState(feet.below()).isFaceSturdy(level, feet.below(), Direction.UP)) {
            return false;
        }
        for (BlockPos pos : BlockPos.betweenClosed(feet.below(), feet.above())) {
            BlockState state = level.getBlockState(pos);
            if (!level.getFluidState(pos).isEmpty()
                    || state.is(BlockTags.FIRE)
                    || state.is(Blocks.MAGMA_BLOCK)
                    || state.is(Blocks.CACTUS)
                    || state.is(Blocks.CAMPFIRE)
                    || state.is(Blocks.SOUL_CAMPFIRE)
                    || state.is(Blocks.POWDER_SNOW)
                    || state.is(Blocks.SWEET_BERRY_BUSH)
                    || state.is(Blocks.WITHER_ROSE)
                    || state.is(Blocks.NETHER_PORTAL)
                    || state.is(Blocks.END_PORTAL)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        List<StoneHomes.Home> homes = StoneHomes.read(stack);
        tooltip.add(Component.translatable("tooltip.velrera.slots", homes.size(), capacity())
                .withStyle(ChatFormatting.GOLD));
        for (StoneHomes.Home home : homes) {
            // Shows y-1, the pedestal's height, rather than the stored feet height; a home stored
            // at y 65 is listed at 64.
            tooltip.add(Component.literal(home.name() + ": " + home.x() + ", " + (home.y() - 1) + ", " + home.z())
                    .withStyle(ChatFormatting.AQUA));
        }
        // The bind hint appears only while a slot is still free.
        if (homes.size() < capacity()) {
            tooltip.add(Component.translatable("tooltip.velrera.bind").withStyle(ChatFormatting.YELLOW));
        }
        tooltip.add(Component.translatable("tooltip.velrera.locked").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(isDragon()
                ? "tooltip.velrera.dragon_use"
                : "tooltip.velrera.use").withStyle(ChatFormatting.GRAY));
        if (!isDragon()) {
            tooltip.add(Component.translatable("tooltip.velrera.cost").withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.velrera.cooldown").withStyle(ChatFormatting.GRAY));
        }
        tooltip.add(Component.translatable("tooltip.velrera.tier." + tier.name().toLowerCase(Locale.ROOT))
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        // The cross-dimension cost line applies only to NETHER and END, while the return line
        // shows for every tier above BASE, matching where travel remembers return points.
        if (tier != Tier.BASE && !isDragon()) {
            tooltip.add(Component.translatable("tooltip.velrera.cross_cost").withStyle(ChatFormatting.GOLD));
        }
        if (tier != Tier.BASE) {
            tooltip.add(Component.translatable("tooltip.velrera.return").withStyle(ChatFormatting.AQUA));
        }
    }

    public enum Tier {
        BASE,
        NETHER,
        END,
        DRAGON
    }
}
