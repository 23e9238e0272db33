/*
 * Holds resource keys for the mod's enchantments. Each key only names an entry in the enchantment
 * registry, so a lookup by one of these keys finds nothing unless an enchantment is registered
 * under the matching id. These are the key type that EnchantmentUtil.level and levels take.
 */
package com.brinovan.moreenchantments.registry;

import com.brinovan.moreenchantments.BrinovanMoreEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {

    /**
     * The string passed to key is the id path, so RADIANT is brinovan_more_enchantments:radiant.
     * Renaming the string changes which registry entry the key matches.
     */
    public static final ResourceKey<Enchantment> RADIANT = key("radiant");
    public static final ResourceKey<Enchantment> PHOTOSENSITIVE = key("photosensitive");
    public static final ResourceKey<Enchantment> MOONLIGHT = key("moonlight");
    public static final ResourceKey<Enchantment> JUGGERNAUT = key("juggernaut");
    public static final ResourceKey<Enchantment> LEAD_FEET = key("lead_feet");
    public static final ResourceKey<Enchantment> MOON_WALKER = key("moon_walker");
    public static final ResourceKey<Enchantment> DEATH_PACT = key("death_pact");
    public static final ResourceKey<Enchantment> LIFE_STEAL = key("life_steal");
    public static final ResourceKey<Enchantment> SWIFT_BLADE = key("swift_blade");
    public static final ResourceKey<Enchantment> LONG_BLADE = key("long_blade");
    public static final ResourceKey<Enchantment> CRITICAL_STRIKE = key("critical_strike");
    public static final ResourceKey<Enchantment> CRITICAL_DAMAGE = key("critical_damage");
    public static final ResourceKey<Enchantment> GOD_OF_THUNDER = key("god_of_thunder");
    /**
     * TRUE_DAMAGE and DEATH_PACT share their paths with damage type keys in ModDamageTypes, but
     * the registries differ, so the keys stay distinct.
     */
    public static final ResourceKey<Enchantment> TRUE_DAMAGE = key("true_damage");
    public static final ResourceKey<Enchantment> WITHER = key("wither");
    public static final ResourceKey<Enchantment> VENOMOUS_BLADE = key("venomous_blade");
    public static final ResourceKey<Enchantment> HEAVY_BLADE = key("heavy_blade");
    public static final ResourceKey<Enchantment> HUNTER = key("hunter");
    public static final ResourceKey<Enchantment> HOLLOW_POINT = key("hollow_point");
    public static final ResourceKey<Enchantment> RESERVE_ARROWS = key("reserve_arrows");
    public static final ResourceKey<Enchantment> EXPLOSIVE_CHARGES = key("explosive_charges");
    public static final ResourceKey<Enchantment> TELEKINESIS = key("telekinesis");
    public static final ResourceKey<Enchantment> SMELTING = key("smelting");
    public static final ResourceKey<Enchantment> ANCESTRAL_MINING = key("ancestral_mining");

    private ModEnchantments() {
    }

    /**
     * Pairs Registries.ENCHANTMENT with the mod-namespaced id from BrinovanMoreEnchantments.id.
     * Keys are compared by registry and location together.
     */
    private static ResourceKey<Enchantment> key(final String name) {
        return ResourceKey.create(
            Registries.ENCHANTMENT,
            BrinovanMoreEnchantments.id(name)
        );
    }
}
