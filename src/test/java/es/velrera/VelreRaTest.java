/*
 * Drives the mod end to end through helpers from example.Host: each test holds or binds stones at
 * the pedestal, uses them, lets ticks pass or presses screen buttons, then checks position,
 * dimension, experience, effects and the translated overlay message. Each JUnit test instance gets
 * its own player from world(). The says helper checks both that a message key has a translation
 * and that it is the current overlay text, so most steps pair an action with the message it must
 * produce. Timing comes from HomeStoneItem's charge and cooldown tick counts. Costs come from
 * TravelCost, which the last test checks directly with worked numbers.
 */
package es.velrera;

import static example.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Stream;

import es.velrera.client.StoneScreen;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class VelreRaTest {
    /**
     * Block just above the pedestal, given to StoneSessions.open as the position wherever a test
     * opens a session directly.
     */
    static final BlockPos FEET = PEDESTAL.above();
    final ServerPlayer player = world();

    static String text(String key, Object... args) { return Component.translatable(key, args).getString(); }
    /**
     * Fails first when the key has no translation, since an unknown key resolves to itself, then
     * requires that text to be the overlay (action bar) message.
     */
    static void says(String key, Object... args) {
        assertNotEquals("message.velrera." + key, text("message.velrera." + key, args), "no text");
        assertEquals(text("message.velrera." + key, args), CLIENT.gui.overlayMessageString.getString());
    }
    ItemStack bound(ItemLike stone, String name) { ItemStack stack = hold(player, stone); bind(player, PEDESTAL, name); return stack; }
    void charge() { use(player); ticks(HomeStoneItem.CHARGE_TICKS); }
    /**
     * Exact position check; 1e-9 only absorbs floating-point error.
     */
    void at(double x, double y, double z) { assertEquals(0, player.position().distanceTo(new Vec3(x, y, z)), 1e-9); }
    /**
     * Calls the server handler with a save Action directly, bypassing the network, so tests can
     * pass foreign or stale tokens.
     */
    void save(UUID token, String name) { StoneSessions.handle(player, new StoneNetwork.Action(token, -1, name)); }

    /**
     * The creative tab must list core, the four stones, then every pedestal, in that order; only
     * Open and Action may be registered; an Open payload must reach the client as a StoneScreen.
     */
    @Test void loadsTheMod() {
        assertEquals(Stream.concat(Stream.of(VelreRa.CORE, VelreRa.STONE, VelreRa.NETHER_STONE, VelreRa.END_STONE, VelreRa.DRAGON_STONE),
                VelreRa.PEDESTALS.stream()).map(ItemLike::asItem).toList(), tab.stream().map(ItemLike::asItem).toList());
        assertEquals(Set.of(StoneNetwork.Open.TYPE, StoneNetwork.Action.TYPE), PayloadRegistrar.REGISTERED.keySet());
        PacketDistributor.sendToPlayer(player, new StoneNetwork.Open(UUID.randomUUID(), true, ItemStack.EMPTY));
        assertInstanceOf(StoneScreen.class, CLIENT.screen);
    }

    @Test void bindsAndNamesAHome() {
        // Surrounding spaces are trimmed; the home lands one block above the pedestal at 0, 64, 0,
        // and a bound stone glints.
        ItemStack stone = bound(VelreRa.STONE, " Casa ");
        assertEquals(List.of(new StoneHomes.Home("Casa", "minecraft:overworld", 0, 65, 0)), StoneHomes.read(stone));
        says("named", "Casa", 1, 1);
        assertTrue(stone.getItem().isFoil(stone));
    }

    @Test void baseStoneTravelsForPoints() {
        bound(VelreRa.STONE, "Casa");
        // About 96 blocks from home, so forDistance gives ceil(96.x / 16) = 7 points, exactly one
        // full level (availablePoints(1, 0, 9) = 7), leaving level and progress at 0.
        player.setPos(96.5, 64, 3.5);
        player.giveExperienceLevels(1);
        use(player);
        // After 39 ticks the player has not moved; the jump happens on the 40th.
        ticks(39);
        at(96.5, 64, 3.5);
        ticks(1);
        at(0.5, 64, -0.5);
        says("arrived", 7);
        assertEquals(0, player.experienceLevel + player.experienceProgress);
        // Arrival grants the pedestal's water breathing, and the cooldown also covers END_STONE
        // although STONE was used.
        assertTrue(player.hasEffect(MobEffects.WATER_BREATHING) && player.getCooldowns().isOnCooldown(VelreRa.END_STONE.get()));
    }

    @Test void netherStoneCrossesDimensionsForLevels() {
        bound(VelreRa.NETHER_STONE, "Farm");
        portal(player, Level.NETHER);
        bind(player, PEDESTAL, "Fort");
        player.giveExperienceLevels(5);
        charge();
        // Leaving the nether costs 3 levels, shown on the button and taken on arrival: 5 - 3 = 2.
        assertEquals("Farm · " + text("screen.velrera.levels", 3), button("Farm").getMessage().getString());
        press("Farm");
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertEquals(2, player.experienceLevel);
        says("return_ready");
    }

    @Test void dragonStoneTravelsAtOnceFreeWithoutCooldown() {
        bound(VelreRa.DRAGON_STONE, "Lair");
        portal(player, Level.END);
        use(player);
        press("Lair");
        assertEquals(Level.OVERWORLD, player.level().dimension());
        // A second use right after arrival opens the screen again, so the dragon stone set no
        // cooldown.
        use(player);
        assertNotNull(CLIENT.screen);
    }

    @Test void returnsToTheDeparturePoint() {
        bound(VelreRa.DRAGON_STONE, "Lair");
        portal(player, Level.NETHER);
        use(player);
        press("Lair");
        use(player);
        press("Return");
        // Return lands back at the nether departure point and is used up.
        at(0.5, 64, 3.5);
        assertEquals(Level.NETHER, player.level().dimension());
        assertEquals(0, StoneReturns.remaining(player));
    }

    @Test void tooltips() {
        ItemStack stone = bound(VelreRa.NETHER_STONE, "Farm");
        // Order: slot count (1 of 2), each home with its coordinates, then the fixed hint lines.
        assertEquals(Stream.concat(Stream.of(text("tooltip.velrera.slots", 1, 2), "Farm: 0, 64, 0"), Stream.of("bind", "locked", "use", "cost",
                "cooldown", "tier.nether", "cross_cost", "return").map(key -> text("tooltip.velrera." + key))).toList(), tooltip(stone));
        // The 10 shown here goes with the 200-tick resistance that bless grants in the next test.
        assertEquals(text("tooltip.velrera.pedestal_buff", text("effect.minecraft.resistance"), 10), tooltip(new ItemStack(VelreRa.QUARTZ)).get(1));
    }

    @Test void pedestalsGrantTheirEffectsAndShowTheirColour() {
        VelreRa.PEDESTALS.forEach(pedestal -> pedestal.get().bless(player));
        // substring(17) drops the 17-character prefix effect.minecraft., leaving id and duration
        // in ticks, in pedestal order.
        assertEquals(List.of("water_breathing 600", "slow_falling 400", "regeneration 100", "fire_resistance 600", "haste 600", "speed 600", "resistance 200"),
                player.getActiveEffects().stream().map(e -> e.getEffect().value().getDescriptionId().substring(17) + " " + e.getDuration()).toList());
        List<ParticleOptions> shown = new ArrayList<>();
        // Records particles instead of drawing them; seed 1 keeps the eight animateTick calls
        // repeatable.
        ServerLevel level = new ServerLevel(server, Level.NETHER) {
            @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { shown.add(particle); }
        };
        RandomSource random = RandomSource.create(1);
        for (int tick = 0; tick < 8; tick++) VelreRa.NETHER.get().animateTick(null, level, PEDESTAL, random);
        assertEquals(new Vector3f(1, 0x4D / 255f, 0x48 / 255f), ((DustParticleOptions) shown.get(0)).getColor());
    }

    @Test void nameRules() {
        ItemStack stone = bound(VelreRa.END_STONE, "Casa");
        // Blank, 33 characters, a section sign and a tab are invalid; CASA clashes with Casa
        // ignoring case; Other hits duplicate_pedestal because that pedestal already holds Casa.
        for (String name : List.of(" ", "x".repeat(33), "a§b", "tab\tname", "CASA", "Other")) {
            save(StoneSessions.open(player, HAND, FEET), name);
            says(name.equals("CASA") ? "duplicate_name" : name.equals("Other") ? "duplicate_pedestal" : "invalid_name");
        }
        assertEquals(1, StoneHomes.read(stone).size());
        EditBox box = (EditBox) CLIENT.screen.children().get(0);
        // On the client Save is enabled only for Farm, so casa is also refused there ignoring
        // case.
        for (String name : List.of(" ", "a§b", "casa", "Farm")) { box.setValue(name); assertEquals(name.equals("Farm"), button("Save").active); }
    }

    @Test void capacityAndPedestals() {
        ItemStack stone = bound(VelreRa.STONE, "Casa");
        bind(player, PEDESTAL, "More");
        // A base stone holds one home.
        says("full", 1);
        hold(player, VelreRa.END_STONE);
        bind(player, PEDESTAL.below(), "Floor");
        // Binding on a block that is not a pedestal is refused.
        says("pedestal_required");
        player.setItemInHand(HAND, stone);
        // Creative lets the charge run without paying; the pedestal is then removed so the trip
        // fails naming its coordinates.
        player.getAbilities().instabuild = true;
        server.overworld().setBlockAndUpdate(PEDESTAL, Blocks.AIR.defaultBlockState());
        charge();
        says("pedestal_missing", 0, 64, 0);
    }

    @Test void unsafeArrival() {
        bound(VelreRa.STONE, "Casa");
        // Fills the 3 by 2 by 3 box around and above the pedestal except the pedestal itself, so
        // arrival is refused as unsafe.
        for (BlockPos pos : BlockPos.betweenClosed(PEDESTAL.offset(-1, 0, -1), PEDESTAL.offset(1, 1, 1)))
            if (!pos.equals(PEDESTAL)) server.overworld().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        player.getAbilities().instabuild = true;
        charge();
        says("unsafe");
        portal(player, Level.NETHER);
        // Lava in the layer under the nether pedestal makes even binding there refused as unsafe.
        for (BlockPos pos : BlockPos.betweenClosed(PEDESTAL.offset(-1, -1, -1), PEDESTAL.offset(1, -1, 1)))
            server.getLevel(Level.NETHER).setBlockAndUpdate(pos, Blocks.LAVA.defaultBlockState());
        bound(VelreRa.NETHER_STONE, "Lava");
        says("unsafe");
    }

    @Test void useRefusalsCooldownAndCreative() {
        hold(player, VelreRa.STONE);
        use(player);
        says("unbound");
        bind(player, PEDESTAL, "Casa");
        player.setShiftKeyDown(true);
        use(player);
        // A sneaking use is refused with the ground message.
        says("ground");
        player.setShiftKeyDown(false);
        player.getAbilities().instabuild = true;
        charge();
        // Creative travel costs 0 points.
        says("arrived", 0);
        use(player);
        says("cooldown");
        ticks(HomeStoneItem.COOLDOWN_TICKS);
        use(player);
        // Once the cooldown has passed, a use starts charging again.
        says("charging_basic");
        // Riding any entity, here a second player, refuses use.
        player.startRiding(new ServerPlayer(server.overworld()));
        use(player);
        says("riding");
    }

    @Test void tooLittleExperience() {
        bound(VelreRa.NETHER_STONE, "Farm");
        player.setPos(96.5, 64, 3.5);
        player.giveExperiencePoints(6);
        charge();
        press("Farm");
        // 6 points fall short of the 7 the 96-block trip costs.
        says("xp", 7);
        portal(player, Level.NETHER);
        player.giveExperienceLevels(2);
        charge();
        press("Farm");
        // Two levels fall short of the 3 a trip out of the nether costs.
        says("levels", 3);
    }

    @Test void tierDimensionRules() {
        HomeStoneItem end = VelreRa.END_STONE.get();
        // Nether stone joins nether and overworld, end stone reaches the end from the nether, and
        // the base stone cannot reach the nether.
        assertTrue(VelreRa.NETHER_STONE.get().canTravel(Level.NETHER, Level.OVERWORLD) && end.canTravel(Level.NETHER, Level.END));
        assertFalse(VelreRa.NETHER_STONE.get().canTravel(Level.OVERWORLD, Level.END) || VelreRa.STONE.get().canTravel(Level.OVERWORLD, Level.NETHER));
        ItemStack stone = hold(player, end);
        // velrera:void parses but gives missing_dimension; Bad Id! fails
        // ResourceLocation.tryParse, so teleport to index 1 returns false.
        StoneHomes.append(stone, new StoneHomes.Home("Void", "velrera:void", 0, 65, 0));
        StoneHomes.append(stone, new StoneHomes.Home("Bad", "Bad Id!", 0, 65, 0));
        player.giveExperienceLevels(5);
        charge();
        press("Void");
        says("missing_dimension");
        assertFalse(end.teleport(player, stone, 1));
        says("dimension");
    }

    @Test void sessionsIgnoreForeignStaleDistantOrChangedRequests() {
        ItemStack stone = hold(player, VelreRa.STONE);
        UUID token = StoneSessions.open(player, HAND, FEET);
        // A foreign token leaves the pending session in place.
        save(UUID.randomUUID(), "Casa");
        assertEquals(token, StoneSessions.pendingToken(player));
        press("Cancel");
        assertNull(StoneSessions.pendingToken(player));
        token = StoneSessions.open(player, HAND, FEET);
        // 1201 ticks later the session is stale, so this save is ignored.
        ticks(1201);
        save(token, "Casa");
        token = StoneSessions.open(player, HAND, FEET);
        // Moved 20 blocks away, then the stone is changed under an open session; none of the three
        // saves may add Casa.
        player.setPos(20.5, 64, 0.5);
        save(token, "Casa");
        token = StoneSessions.open(player, HAND, FEET);
        StoneHomes.append(stone, new StoneHomes.Home("Other", "minecraft:overworld", 5, 65, 5));
        save(token, "Casa");
        assertEquals(List.of("Other"), StoneHomes.read(stone).stream().map(StoneHomes.Home::name).toList());
    }

    @Test void returnExpiresAndABaseTripForgetsIt() {
        bound(VelreRa.DRAGON_STONE, "Lair");
        portal(player, Level.NETHER);
        use(player);
        press("Lair");
        // Runs 1200 ticks with a use at tick 600; Return still reports expired, so that use did
        // not keep it alive.
        for (int tick = 0; tick < 1200; tick++) { server.tickServer(); if (tick == 600) use(player); }
        press("Return");
        says("return_expired");
        use(player);
        press("Lair");
        assertTrue(StoneReturns.remaining(player) > 0);
        bound(VelreRa.STONE, "Casa");
        player.getAbilities().instabuild = true;
        charge();
        // A base stone trip clears any pending return.
        assertEquals(0, StoneReturns.remaining(player));
    }

    @Test void readsTheOlderSingleHome() {
        // Older format: one compound under velrera_home with only dimension and y, read as one
        // home named Casa with x and z of 0.
        CompoundTag home = new CompoundTag(), data = new CompoundTag();
        home.putString("dimension", "minecraft:overworld");
        home.putInt("y", 65);
        data.put("velrera_home", home);
        ItemStack stone = hold(player, VelreRa.NETHER_STONE);
        stone.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        assertEquals(List.of(new StoneHomes.Home("Casa", "minecraft:overworld", 0, 65, 0)), StoneHomes.read(stone));
    }

    @Test void travelCost() {
        // 16.5 gives ceil(1.03) = 2 and 100 gives ceil(6.25) = 7; points: level 1 is 7, half of 9
        // rounds 4.5 to 5 for 12, levels 0 to 14 sum to 315, level 15 adds 37 for 352, and levels
        // 15 to 29 add 1080 and level 30 adds 112 for 1507.
        assertEquals(List.of(0, 1, 2, 7), Stream.of(0.0, 16.0, 16.5, 100.0).map(TravelCost::forDistance).toList());
        assertEquals(List.of(0L, 7L, 12L, 315L, 352L, 1507L), List.of(TravelCost.availablePoints(0, 0, 7), TravelCost.availablePoints(1, 0, 9),
                TravelCost.availablePoints(1, 0.5F, 9), TravelCost.availablePoints(15, 0, 37), TravelCost.availablePoints(16, 0, 42), TravelCost.availablePoints(31, 0, 121)));
    }
}
