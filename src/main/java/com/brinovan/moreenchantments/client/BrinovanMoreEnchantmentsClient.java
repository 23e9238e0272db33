/*
 * Loaded only on the physical client, this entry point gives the mod a config screen that
 * NeoForge's generic ConfigurationScreen builds from the mod's registered config specs.
 */
package com.brinovan.moreenchantments.client;

import com.brinovan.moreenchantments.BrinovanMoreEnchantments;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = BrinovanMoreEnchantments.MOD_ID, dist = Dist.CLIENT)
public final class BrinovanMoreEnchantmentsClient {

    public BrinovanMoreEnchantmentsClient(final ModContainer container) {
        // The constructor reference fits the factory's two arguments, the mod container and the
        // parent screen.
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            ConfigurationScreen::new
        );
    }
}
