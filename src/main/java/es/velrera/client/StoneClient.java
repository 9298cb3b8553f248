/*
 * Registers, on the client only, a handler in StoneNetwork.openScreen that turns a given packet
 * into a StoneScreen and shows it.
 */
package es.velrera.client;

import es.velrera.StoneNetwork;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "velrera", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class StoneClient {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers the assignment to the main thread, because setup events can run in
        // parallel.
        event.enqueueWork(() -> StoneNetwork.openScreen = packet -> Minecraft.getInstance().setScreen(new StoneScreen(packet)));
    }
}
