// Example: plays the host's part (NeoForge loading the mod, Minecraft's clicks and ticks) and takes one player through VelreRa's jobs.
package example;

import java.text.DecimalFormat;
import java.util.*;

import es.velrera.*;
import es.velrera.client.StoneClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.*;

public final class Host {
    public static final Minecraft CLIENT = Minecraft.getInstance();
    public static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    public static final BlockPos PEDESTAL = new BlockPos(0, 64, 0);
    public static List<ItemLike> tab;
    public static MinecraftServer server;

    /** Loads the mod once, as NeoForge does. */
    public static synchronized void load() {
        if (tab != null) return;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus bus = BusBuilder.builder().build();
        new VelreRa(bus);
        EventBusSubscriber subscriber = StoneClient.class.getAnnotation(EventBusSubscriber.class);
        // Only StoneClient is checked and registered here, while NeoForge finds and registers
        // every class carrying this annotation by scanning the mod.
        if (subscriber.bus() == EventBusSubscriber.Bus.MOD && List.of(subscriber.value()).contains(Dist.CLIENT)) bus.register(StoneClient.class);
        bus.post(new RegisterEvent(Registries.BLOCK));
        bus.post(new RegisterEvent(Registries.ITEM));
        bus.post(new RegisterPayloadHandlersEvent());
        // Only the Tools & Utilities tab is built here, while NeoForge posts this event once for
        // each creative tab.
        tab = bus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)).getParentEntries();
        bus.post(new FMLClientSetupEvent());
    }

    /** A new server with a pedestal on a floor at PEDESTAL in each dimension, and a player beside it. */
    public static ServerPlayer world() {
        load();
        server = new MinecraftServer();
        platform(server.overworld(), PEDESTAL, VelreRa.AZURE);
        platform(server.getLevel(Level.NETHER), PEDESTAL, VelreRa.NETHER);
        platform(server.getLevel(Level.END), PEDESTAL, VelreRa.QUARTZ);
        ServerPlayer player = new ServerPlayer(server.overworld());
        player.setPos(0.5, 64, 3.5);
        CLIENT.player = player;
        CLIENT.setScreen(null);
        CLIENT.gui.overlayMessageString = null;
        return player;
    }
    public static void platform(Level level, BlockPos pedestal, DeferredBlock<PedestalBlock> block) {
        for (BlockPos pos : BlockPos.betweenClosed(pedestal.offset(-4, -1, -4), pedestal.offset(4, -1, 4))) level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(pedestal, block.get().defaultBlockState());
    }
    public static void portal(ServerPlayer player, ResourceKey<Level> dimension) { player.teleportTo(server.getLevel(dimension), 0.5, 64, 3.5, 0, 0); }
    public static ItemStack hold(ServerPlayer player, ItemLike item) { ItemStack stack = new ItemStack(item); player.setItemInHand(HAND, stack); return stack; }
    /** A right-click on a block, in the game's order. */
    public static void click(ServerPlayer player, BlockPos pos) {
        ItemStack stack = player.getItemInHand(HAND);
        UseOnContext context = new UseOnContext(player, HAND, pos);
        // The game lets the clicked block handle the click between onItemUseFirst and useOn,
        // unless the player sneaks with an item in hand, and this skips that step.
        InteractionResult result = stack.getItem().onItemUseFirst(stack, context);
        if (result == InteractionResult.PASS) result = stack.getItem().useOn(context);
        if (result == InteractionResult.PASS) use(player);
    }
    public static void use(ServerPlayer player) { player.getItemInHand(HAND).getItem().use(player.level(), player, HAND); }
    /** Sneak-uses the held stone on a block, types the name and presses Save (Cancel when greyed). */
    public static void bind(ServerPlayer player, BlockPos pos, String name) {
        player.setShiftKeyDown(true);
        click(player, pos);
        player.setShiftKeyDown(false);
        if (CLIENT.screen == null) return;
        CLIENT.screen.children().stream().filter(EditBox.class::isInstance).forEach(box -> ((EditBox) box).setValue(name));
        show();
        press(button("Save").active ? "Save" : "Cancel");
    }
    public static Button button(String label) {
        return CLIENT.screen.children().stream().filter(Button.class::isInstance).map(Button.class::cast)
                .filter(button -> button.getMessage().getString().startsWith(label)).findFirst().orElseGet(() -> button("Cancel"));
    }
    public static void press(String label) { Button button = button(label); say("  press " + button.getMessage().getString()); button.onPress(); }
    /**
     * Server and client tick one after the other on this thread, while the game runs its server on
     * a thread of its own.
     */
    public static void ticks(int count) { for (int i = 0; i < count; i++) { server.tickServer(); CLIENT.tick(); } }
    static void show() { CLIENT.screen.render(new GuiGraphics(), 0, 0, 0); }
    static void travel(ServerPlayer player, String label) {
        use(player);
        if (CLIENT.screen == null) ticks(HomeStoneItem.CHARGE_TICKS);
        if (CLIENT.screen != null) { show(); press(label); }
        System.out.printf("  now in %s at %s, level %d, effects %s%n", player.level().dimension().location(), player.position(), player.experienceLevel, player.getActiveEffects()
                .stream().map(effect -> Component.translatable(effect.getEffect().value().getDescriptionId()).getString() + " " + effect.getDuration() / 20 + "s").toList());
    }
    public static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
    static void say(String text) { System.out.println(text); }
    static List<String> ids(List<?> entries) { return entries.stream().map(entry -> ((DeferredHolder<?, ?>) entry).getId().path()).toList(); }

    public static void main(String[] args) {
        List<String> names = new ArrayList<>(List.of(args));
        List.of("Home", "Farm", "Fortress", "Outpost", "Lair").stream().skip(names.size()).forEach(names::add);
        say("== 1. Load the mod");
        load();
        say("  blocks " + ids(VelreRa.BLOCKS.getEntries()) + "\n  items " + ids(VelreRa.ITEMS.getEntries()) + "\n  payloads " + PayloadRegistrar.REGISTERED.keySet());
        say("  Tools & Utilities " + ids(tab));
        ServerPlayer player = world();
        player.giveExperienceLevels(20);
        say("== 2. Bind the base stone");
        ItemStack base = hold(player, VelreRa.STONE);
        use(player);
        bind(player, PEDESTAL.below(), names.get(0));
        bind(player, PEDESTAL, names.get(0));
        say("== 7. Tooltips");
        say("  base stone:\n  > " + String.join("\n  > ", tooltip(base)) + "\n  azure pedestal:\n  > " + String.join("\n  > ", tooltip(new ItemStack(VelreRa.AZURE))));
        say("== 3. Travel home with the base stone from 96 blocks away, and again");
        player.setPos(96.5, 64, 3.5);
        travel(player, null);
        use(player);
        say("== 4. Nether stone: homes in the Overworld and the Nether");
        ItemStack nether = hold(player, VelreRa.NETHER_STONE);
        bind(player, PEDESTAL, names.get(1));
        portal(player, Level.NETHER);
        bind(player, PEDESTAL, names.get(2));
        ticks(HomeStoneItem.COOLDOWN_TICKS);
        travel(player, names.get(1));
        say("== 6. Return to the Nether");
        ticks(HomeStoneItem.COOLDOWN_TICKS);
        travel(player, "Return");
        say("== 4. End stone: a home in the End; then the Nether stone in the End");
        portal(player, Level.END);
        hold(player, VelreRa.END_STONE);
        bind(player, PEDESTAL, names.get(3));
        portal(player, Level.OVERWORLD);
        ticks(HomeStoneItem.COOLDOWN_TICKS);
        travel(player, names.get(3));
        player.setItemInHand(HAND, nether);
        ticks(HomeStoneItem.COOLDOWN_TICKS);
        travel(player, "Cancel");
        say("== 5. Dragon stone: a home in the End");
        hold(player, VelreRa.DRAGON_STONE);
        bind(player, PEDESTAL, names.get(4));
        portal(player, Level.OVERWORLD);
        travel(player, names.get(4));
        say("== 8. Pedestal particles");
        ServerLevel probe = new ServerLevel(server, Level.OVERWORLD) {
            @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
                if (particle instanceof DustParticleOptions dust) say("  dust of colour " + dust.getColor().toString(new DecimalFormat("0.00")));
            }
        };
        for (DeferredBlock<PedestalBlock> pedestal : VelreRa.PEDESTALS) {
            RandomSource random = RandomSource.create(1);
            for (int tick = 0; tick < 4; tick++) pedestal.get().animateTick(pedestal.get().defaultBlockState(), probe, PEDESTAL, random);
        }
    }
}
