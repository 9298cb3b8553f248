/*
 * Entry point of the mod. It declares deferred registers for seven pedestal blocks, each with its
 * block item, a plain core item and the four home stone tiers, and attaches those registers to the
 * mod event bus in the constructor. The constructor also adds the creative-tab listener and
 * StoneNetwork.register to the bus.
 */
package es.velrera;

import java.util.List;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(VelreRa.MOD_ID)
public final class VelreRa {
    public static final String MOD_ID = "velrera";
    /**
     * Both registers must be declared above the pedestal fields, because static initializers run
     * top to bottom and pedestal() uses them.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredBlock<PedestalBlock> AZURE = pedestal("azure", PedestalBlock.Style.AZURE);
    public static final DeferredBlock<PedestalBlock> AMETHYST = pedestal("amethyst", PedestalBlock.Style.AMETHYST);
    public static final DeferredBlock<PedestalBlock> EMERALD = pedestal("emerald", PedestalBlock.Style.EMERALD);
    public static final DeferredBlock<PedestalBlock> NETHER = pedestal("nether", PedestalBlock.Style.NETHER);
    public static final DeferredBlock<PedestalBlock> AMBER = pedestal("amber", PedestalBlock.Style.AMBER);
    public static final DeferredBlock<PedestalBlock> PRISMARINE = pedestal("prismarine", PedestalBlock.Style.PRISMARINE);
    public static final DeferredBlock<PedestalBlock> QUARTZ = pedestal("quartz", PedestalBlock.Style.QUARTZ);
    public static final List<DeferredBlock<PedestalBlock>> PEDESTALS = List.of(
            AZURE, AMETHYST, EMERALD, NETHER, AMBER, PRISMARINE, QUARTZ);

    /**
     * Registers "pedestal_<name>" with hardness 2, blast resistance 6, a required harvest tool, no
     * occlusion and light level 12 in every state, and registers a block item under the same id.
     */
    private static DeferredBlock<PedestalBlock> pedestal(String name,
                                                         PedestalBlock.Style style) {
        DeferredBlock<PedestalBlock> block = BLOCKS.register("pedestal_" + name,
                () -> new PedestalBlock(BlockBehaviour.Properties.of()
                        .strength(2.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion()
                        .lightLevel(state -> 12), style));
        ITEMS.registerSimpleBlockItem(block);
        return block;
    }

    public static final DeferredItem<Item> CORE =
            ITEMS.registerSimpleItem("core");
    /**
     * Each stone stacks to 1 and resists fire; "velrera" uses the one-argument constructor and so
     * is the BASE tier.
     */
    public static final DeferredItem<HomeStoneItem> STONE = ITEMS.register("velrera",
            () -> new HomeStoneItem(new Item.Properties().stacksTo(1).fireResistant()));
    public static final DeferredItem<HomeStoneItem> NETHER_STONE = ITEMS.register("nether_velrera",
            () -> new HomeStoneItem(new Item.Properties().stacksTo(1).fireResistant(),
                    HomeStoneItem.Tier.NETHER));
    public static final DeferredItem<HomeStoneItem> END_STONE = ITEMS.register("end_velrera",
            () -> new HomeStoneItem(new Item.Properties().stacksTo(1).fireResistant(),
                    HomeStoneItem.Tier.END));
    public static final DeferredItem<HomeStoneItem> DRAGON_STONE = ITEMS.register("dragon_velrera",
            () -> new HomeStoneItem(new Item.Properties().stacksTo(1).fireResistant(),
                    HomeStoneItem.Tier.DRAGON));

    /**
     * The registers only take effect once attached to the mod bus, so these calls must run at
     * construction.
     */
    public VelreRa(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.addListener(this::creativeTab);
        bus.addListener(StoneNetwork::register);
    }

    /**
     * Adds the core, the four stones and then every pedestal to the tools and utilities tab only.
     */
    private void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(CORE);
            event.accept(STONE);
            event.accept(NETHER_STONE);
            event.accept(END_STONE);
            event.accept(DRAGON_STONE);
            PEDESTALS.forEach(event::accept);
        }
    }
}
