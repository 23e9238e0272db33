// Stand-in for NeoForge's ItemAttributeModifierEvent.
package net.neoforged.neoforge.event;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {

    private final ItemStack stack;
    private final ItemAttributeModifiers defaultModifiers;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
        this.stack = stack;
        this.defaultModifiers = defaultModifiers;
        this.modifiers = new ArrayList<>(defaultModifiers.modifiers());
    }

    public ItemStack getItemStack() { return stack; }
    public ItemAttributeModifiers getDefaultModifiers() { return defaultModifiers; }
    /**
     * Hands out the live list, so callers can change it directly; NeoForge returns an unmodifiable
     * view.
     */
    public List<ItemAttributeModifiers.Entry> getModifiers() { return modifiers; }

    // False for an id the attribute already has.
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        if (modifiers.stream().anyMatch(entry -> entry.attribute() == attribute && entry.modifier().id().equals(modifier.id()))) {
            return false;
        }
        return modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }
}
