// Stand-in for NeoForge's GetEnchantmentLevelEvent.
package net.neoforged.neoforge.event.enchanting;

import java.util.Optional;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.*;
import net.neoforged.bus.api.Event;

public class GetEnchantmentLevelEvent extends Event {

    private final ItemEnchantments.Mutable enchantments;
    private final Holder<Enchantment> targetEnchant;
    private final Registry<Enchantment> lookup;

    // A null target asks for every enchantment.
    public GetEnchantmentLevelEvent(ItemEnchantments.Mutable enchantments, Holder<Enchantment> targetEnchant,
            Registry<Enchantment> lookup) {
        // No item stack is kept here, unlike NeoForge's event, which exposes the stack through
        // getStack.
        this.enchantments = enchantments;
        this.targetEnchant = targetEnchant;
        this.lookup = lookup;
    }

    public ItemEnchantments.Mutable getEnchantments() { return enchantments; }

    public boolean isTargetting(ResourceKey<Enchantment> enchantment) {
        return targetEnchant == null || targetEnchant.is(enchantment);
    }

    public Optional<Holder.Reference<Enchantment>> getHolder(ResourceKey<Enchantment> key) {
        return lookup.getHolder(key);
    }
}
