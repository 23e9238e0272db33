// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity {

    // The max health attribute's value, which the host sets.
    public float maxHealth = 20.0F;
    private float health = 20.0F;
    private float absorption;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(Level level) { super(level); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return maxHealth; }

    public void heal(float amount) {
        // Posts no LivingHealEvent, which NeoForge's heal posts before healing.
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0.0F, amount); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0.0F; }

    // Pre may change the damage; Post reports what was dealt.
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        // Armor, effects and invulnerability ticks play no part here, unlike Minecraft's hurt.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        float absorbed = Math.min(absorption, damage);
        setAbsorptionAmount(absorption - absorbed);
        setHealth(health - (damage - absorbed));
        // Goes straight to die, skipping the totem check Minecraft makes first.
        if (health <= 0.0F) {
            die(source);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        return damage > 0.0F;
    }

    // Death is health at zero here.
    public void die(DamageSource source) {
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public boolean addEffect(MobEffectInstance instance) {
        // Replaces any current instance and always succeeds; Minecraft merges with it, may refuse
        // it, and fires events.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public Iterable<ItemStack> getArmorSlots() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS),
            getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }

    private static EquipmentSlot slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }
}
