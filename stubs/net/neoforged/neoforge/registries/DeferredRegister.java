// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final String namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registry, String namespace) { this.registry = registry; this.namespace = namespace; }
    public static Items createItems(String namespace) { return new Items(namespace); }
    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    /**
     * Gives the live list here; NeoForge returns a read-only view.
     */
    public List<DeferredHolder<T, ?>> getEntries() { return entries; }
    /**
     * A second call adds a second listener here, where NeoForge throws.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, event -> { if (event.getRegistryKey().equals(registry)) entries.forEach(DeferredHolder::bind); }); }
    <H extends DeferredHolder<T, ?>> H add(H holder) { entries.add(holder); return holder; }
    ResourceLocation id(String name) { return ResourceLocation.fromNamespaceAndPath(namespace, name); }

    public static final class Items extends DeferredRegister<Item> {
        private Items(String namespace) { super(Registries.ITEM, namespace); }
        /**
         * Duplicate names and late registrations are accepted here; NeoForge throws on both.
         */
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) { return add(new DeferredItem<>(id(name), factory)); }
        public DeferredItem<Item> registerSimpleItem(String name) { return register(name, () -> new Item(new Item.Properties())); }
        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredBlock<?> block) { return register(block.getId().path(), () -> new BlockItem(block.get(), new Item.Properties())); }
    }
    public static final class Blocks extends DeferredRegister<Block> {
        private Blocks(String namespace) { super(Registries.BLOCK, namespace); }
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> factory) { return add(new DeferredBlock<>(id(name), factory)); }
    }
}
