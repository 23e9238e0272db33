/*
 * Defines the mod's only server-side setting, enableAllProtections, whose default is true, and
 * wraps its reads and writes. Reads fall back to the default while the config is not loaded, and
 * writes are saved to the config file at once.
 */
package com.brinovan.moreenchantments.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class BrinovanServerConfig {

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLE_ALL_PROTECTIONS;

    static {
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        ENABLE_ALL_PROTECTIONS = builder
            .comment(
                "Allows Protection, Fire Protection, Blast Protection and Projectile Protection",
                "to coexist on the same armor piece. Existing items are not modified when disabled."
            )
            .translation("brinovan_more_enchantments.configuration.enable_all_protections")
            .define("enableAllProtections", true);

        SPEC = builder.build();
    }

    private BrinovanServerConfig() {
    }

    public static boolean areAllProtectionsEnabled() {
        try {
            return ENABLE_ALL_PROTECTIONS.getAsBoolean();
        } catch (final IllegalStateException ignored) {
            // Config not loaded yet; fall back to the default value.
            return ENABLE_ALL_PROTECTIONS.getDefault();
        }
    }

    /**
     * Saving right after set keeps the file in step with the in-memory value, so the change lasts
     * across restarts.
     */
    public static void setAllProtectionsEnabled(final boolean enabled) {
        ENABLE_ALL_PROTECTIONS.set(enabled);
        ENABLE_ALL_PROTECTIONS.save();
    }
}
