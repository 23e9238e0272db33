// Stand-in for Minecraft's EquipmentSlotGroup.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND, FEET, LEGS, CHEST, HEAD, ARMOR;

    public boolean test(EquipmentSlot slot) {
        return this == ARMOR ? slot.ordinal() >= EquipmentSlot.FEET.ordinal() : name().equals(slot.name());
    }

    /**
     * OFFHAND throws here, unlike Minecraft's OFFHAND group.
     */
    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) { return valueOf(slot.name()); }
}
