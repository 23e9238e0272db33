package com.brinovan.moreenchantments.registry;

import com.brinovan.moreenchantments.BrinovanMoreEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * These are only keys; each resolves to the damage type registered under the same id, e.g.
 * brinovan_more_enchantments:true_damage.
 */
public final class ModDamageTypes {

    public static final ResourceKey<DamageType> TRUE_DAMAGE = key("true_damage");
    public static final ResourceKey<DamageType> DEATH_PACT = key("death_pact");
    public static final ResourceKey<DamageType> DEATH_PACT_EXPLOSION = key("death_pact_explosion");

    private ModDamageTypes() {
    }

    private static ResourceKey<DamageType> key(final String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, BrinovanMoreEnchantments.id(name));
    }
}
