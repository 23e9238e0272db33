// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {

    /**
     * Unregistered Direct holders: is(key) gives false, unlike Minecraft's.
     */
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute());
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute());
    public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(new Attribute());
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = Holder.direct(new Attribute());
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute());
}
