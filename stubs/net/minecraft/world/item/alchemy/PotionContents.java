// Stand-in for Minecraft's PotionContents.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(List<MobEffectInstance> customEffects) {

    public static final PotionContents EMPTY = new PotionContents(List.of());

    public boolean hasEffects() { return !customEffects.isEmpty(); }
    /**
     * Skips base potion effects, which Minecraft includes.
     */
    public Iterable<MobEffectInstance> getAllEffects() { return customEffects; }
}
