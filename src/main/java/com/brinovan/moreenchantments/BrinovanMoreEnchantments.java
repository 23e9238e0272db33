package com.brinovan.moreenchantments;

import com.mojang.logging.LogUtils;
import com.brinovan.moreenchantments.command.BrinovanEnchantmentsCommand;
import com.brinovan.moreenchantments.config.BrinovanServerConfig;
import com.brinovan.moreenchantments.event.CommonEvents;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(BrinovanMoreEnchantments.MOD_ID)
public final class BrinovanMoreEnchantments {

    public static final String MOD_ID = "brinovan_more_enchantments";

    public static final Logger LOGGER = LogUtils.getLogger();

    public BrinovanMoreEnchantments(final IEventBus modEventBus, final ModContainer modContainer) {
        // Registered as a SERVER config, so its values load only once a server starts; reads made
        // earlier fall back to the default in BrinovanServerConfig.
        modContainer.registerConfig(ModConfig.Type.SERVER, BrinovanServerConfig.SPEC);

        NeoForge.EVENT_BUS.register(new CommonEvents());
        NeoForge.EVENT_BUS.addListener(BrinovanEnchantmentsCommand::register);

        LOGGER.info("Brinovan More Enchantments initialized.");
    }

    /**
     * Builds an id in this mod's namespace, e.g. id("radiant") gives
     * brinovan_more_enchantments:radiant.
     */
    public static ResourceLocation id(final String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
