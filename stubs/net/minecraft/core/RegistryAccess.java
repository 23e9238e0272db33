// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess {

    private static final Map<ResourceKey<?>, Class<?>> DATA_TYPES = Map.of(
        Registries.ENCHANTMENT, Enchantment.class,
        Registries.DAMAGE_TYPE, DamageType.class
    );
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Any unknown key gets a new empty registry, where Minecraft's version throws.
        return (Registry<E>) registries.computeIfAbsent(key,
            ignored -> new Registry<>(key, (Class<Object>) DATA_TYPES.get(key)));
    }
}
