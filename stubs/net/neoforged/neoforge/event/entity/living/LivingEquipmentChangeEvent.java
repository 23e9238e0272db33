// Stand-in for NeoForge's LivingEquipmentChangeEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;

public class LivingEquipmentChangeEvent extends Event {

    private final LivingEntity entity;
    private final EquipmentSlot slot;

    /**
     * Carries no from/to stacks, unlike NeoForge's.
     */
    public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot) {
        this.entity = entity;
        this.slot = slot;
    }

    public LivingEntity getEntity() { return entity; }
    public EquipmentSlot getSlot() { return slot; }
}
