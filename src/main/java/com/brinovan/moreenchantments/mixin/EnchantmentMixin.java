/*
 * Hooks the head of Enchantment.areCompatible and reads the server setting on every call, so a
 * change made by the command applies at once. A match answers true and cancels; anything else
 * returns without touching the callback.
 */
package com.brinovan.moreenchantments.mixin;

import com.brinovan.moreenchantments.config.BrinovanServerConfig;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reads enableAllProtections: while it is on, two different ones of the four vanilla protection
 * enchantments are compatible. Every other answer is left to the game.
 */
@Mixin(Enchantment.class)
public abstract class EnchantmentMixin {

    @Inject(method = "areCompatible", at = @At("HEAD"), cancellable = true)
    private static void brinovan_more_enchantments$allowAllProtections(
        final Holder<Enchantment> first,
        final Holder<Enchantment> second,
        final CallbackInfoReturnable<Boolean> callback
    ) {
        // equals is checked first, so Protection paired with itself still gets vanilla's answer.
        if (BrinovanServerConfig.areAllProtectionsEnabled()
            && !first.equals(second)
            && Stream.of(first, second).allMatch(holder -> holder.is(Enchantments.PROTECTION)
                || holder.is(Enchantments.FIRE_PROTECTION)
                || holder.is(Enchantments.BLAST_PROTECTION)
                || holder.is(Enchantments.PROJECTILE_PROTECTION))) {
            // Setting a return value on this cancellable callback also cancels it, so vanilla's
            // exclusivity check is skipped.
            callback.setReturnValue(true);
        }
    }
}
