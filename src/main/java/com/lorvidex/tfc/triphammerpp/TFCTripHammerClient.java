/*
 * Client-only entry point for the tfctriphammerpp mod. Its constructor runs when the mod loads on
 * the client, and the client-setup listener subscribed on the event bus has an empty body.
 */
package com.lorvidex.tfc.triphammerpp;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@EventBusSubscriber(modid = "tfctriphammerpp", value = Dist.CLIENT)
@Mod(value = "tfctriphammerpp", dist = Dist.CLIENT)
public class TFCTripHammerClient {
    public TFCTripHammerClient(ModContainer container) {
        // Registers NeoForge's generic ConfigurationScreen as this mod's config screen factory, so
        // the mod's configuration can be opened from the client's mod list.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
    }
}
