/*
 * Applies the mod's custom enchantments by reacting to NeoForge game events: item attribute
 * modifiers, a looting override, bonus XP, knockback, critical hits, damage hooks, crossbow
 * impacts and block drops. Handlers run as instance methods and share five UUID-keyed maps, so all
 * of them must be registered on the same instance for their bookkeeping to line up. Damage work is
 * split in two: the Pre handler records a pending death pact and the Post handler consumes it. The
 * server tick expires stale records, refreshes tracked armor effects every ten ticks, clamps
 * queued health values and repeats forced deaths queued by a death pact.
 */
package com.brinovan.moreenchantments.event;

import com.brinovan.moreenchantments.BrinovanMoreEnchantments;
import com.brinovan.moreenchantments.registry.ModDamageTypes;
import com.brinovan.moreenchantments.registry.ModEnchantments;
import com.brinovan.moreenchantments.util.EnchantmentUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * All mutable tracking lives in instance maps; the static members are constants and stateless
 * helpers.
 */
public final class CommonEvents {
    /**
     * Each bonus uses a fixed id, so the same modifier is built identically every time the item's
     * attributes are computed.
     */
    private static final ResourceLocation SWIFT_BLADE_ID = BrinovanMoreEnchantments.id("swift_blade_speed");
    private static final ResourceLocation LONG_BLADE_ID = BrinovanMoreEnchantments.id("long_blade_range");
    private static final ResourceLocation HEAVY_BLADE_DAMAGE_ID = BrinovanMoreEnchantments.id("heavy_blade_damage");
    private static final ResourceLocation HEAVY_BLADE_SPEED_ID = BrinovanMoreEnchantments.id("heavy_blade_speed");
    /**
     * Juggernaut has one id per armor slot, so pieces worn together each add their own health
     * modifier instead of sharing one id.
     */
    private static final ResourceLocation JUGGERNAUT_HEAD_ID = BrinovanMoreEnchantments.id("juggernaut_head");
    private static final ResourceLocation JUGGERNAUT_CHEST_ID = BrinovanMoreEnchantments.id("juggernaut_chest");
    private static final ResourceLocation JUGGERNAUT_LEGS_ID = BrinovanMoreEnchantments.id("juggernaut_legs");
    private static final ResourceLocation JUGGERNAUT_FEET_ID = BrinovanMoreEnchantments.id("juggernaut_feet");
    /**
     * The armor refresh runs only on ticks where game time is a multiple of this value, twice a
     * second at 20 ticks per second.
     */
    private static final int ARMOR_UPDATE_INTERVAL_TICKS = 10;
    /**
     * This is longer than the refresh interval plus the 10-tick renewal threshold in
     * ensureMinimumEffect. A 30-tick effect is seen at 20 and then at 10 remaining ticks, and is
     * renewed at 10, so it never lapses while the boots are worn.
     */
    private static final int MOON_WALKER_EFFECT_DURATION_TICKS = 30;
    private static final float EXPLOSIVE_CHARGE_POWER = 1.5F;
    private static final double EXPLOSIVE_POTION_RADIUS = 3.0D;
    /**
     * This is a persistent-data flag on the arrow, so a single arrow can set off at most one
     * explosion.
     */
    private static final String EXPLOSIVE_CHARGE_MARKER = "brinovan_more_enchantments:explosive_charge_triggered";
    /**
     * Read through EnchantmentUtil.levels, whose result is indexed in list order. Reordering any
     * of these lists silently changes which enchantment each array index means in the handlers
     * below.
     */
    private static final List<ResourceKey<Enchantment>> ITEM_ATTRIBUTE_ENCHANTMENTS = List.of(
            ModEnchantments.SWIFT_BLADE,
            ModEnchantments.LONG_BLADE,
            ModEnchantments.HEAVY_BLADE,
            ModEnchantments.JUGGERNAUT);
    private static final List<ResourceKey<Enchantment>> CONDITIONAL_ARMOR_ENCHANTMENTS = List.of(
            ModEnchantments.PHOTOSENSITIVE,
            ModEnchantments.MOONLIGHT);
    private static final List<ResourceKey<Enchantment>> CRITICAL_ENCHANTMENTS = List.of(
            ModEnchantments.CRITICAL_STRIKE,
            ModEnchantments.CRITICAL_DAMAGE);
    private static final List<ResourceKey<Enchantment>> COMBAT_ENCHANTMENTS = List.of(
            ModEnchantments.LIFE_STEAL,
            ModEnchantments.WITHER,
            ModEnchantments.VENOMOUS_BLADE,
            ModEnchantments.TRUE_DAMAGE,
            ModEnchantments.GOD_OF_THUNDER);
    private static final List<ResourceKey<Enchantment>> TOOL_ENCHANTMENTS = List.of(
            ModEnchantments.ANCESTRAL_MINING,
            ModEnchantments.SMELTING,
            ModEnchantments.TELEKINESIS);
    /**
     * Keyed by target UUID. Holds a death-pact hit between the Pre and Post damage events, and
     * expires 20 ticks after it is stamped.
     */
    private final Map<UUID, DeathPactAttack> pendingDeathPacts = new HashMap<>();
    /**
     * Player UUID mapped to the number of further per-tick forced deaths still owed after a death
     * pact.
     */
    private final Map<UUID, Integer> forcedDeaths = new HashMap<>();
    /**
     * Lightning bolt UUID mapped to the player who summoned it. While an entry lasts, lightning
     * damage to that player is cancelled.
     */
    private final Map<UUID, LightningOwner> lightningOwners = new HashMap<>();
    /**
     * Entities wearing at least one conditional armor enchantment, revisited by the periodic tick
     * refresh.
     */
    private final Map<UUID, ArmorState> armorStates = new HashMap<>();
    /**
     * Entities whose armor just changed. Their health is clamped to max health on the next server
     * tick, after any lost max-health modifiers have taken effect.
     */
    private final Map<UUID, LivingEntity> pendingHealthClamps = new HashMap<>();

    @SubscribeEvent
    public void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        // Indices follow ITEM_ATTRIBUTE_ENCHANTMENTS: 0 swift blade, 1 long blade, 2 heavy blade,
        // 3 juggernaut.
        int[] levels = EnchantmentUtil.levels(stack, ITEM_ATTRIBUTE_ENCHANTMENTS);
        int swiftBlade = levels[0];
        if (swiftBlade > 0) {
            // ADD_MULTIPLIED_BASE scales the base attack speed. Level 1 adds 15% and any higher
            // level adds 20%, so a base of 4.0 gains 0.6 at level 1.
            double amount = swiftBlade == 1 ? 0.15D : 0.20D;
            event.addModifier(Attributes.ATTACK_SPEED,
                    new AttributeModifier(SWIFT_BLADE_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                    EquipmentSlotGroup.MAINHAND);
        }

        int longBlade = levels[1];
        if (longBlade > 0) {
            // A flat addition to reach: 1 block at level 1, 1.5 blocks at any higher level.
            double amount = longBlade == 1 ? 1.0D : 1.5D;
            event.addModifier(Attributes.ENTITY_INTERACTION_RANGE,
                    new AttributeModifier(LONG_BLADE_ID, amount, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND);
        }

        int heavyBlade = levels[2];
        if (heavyBlade > 0) {
            // ADD_MULTIPLIED_TOTAL with 1.0 doubles the final attack damage (7 becomes 14), and
            // -0.5 halves the final attack speed. The level does not change either value.
            event.addModifier(Attributes.ATTACK_DAMAGE,
                    new AttributeModifier(HEAVY_BLADE_DAMAGE_ID, 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
                    EquipmentSlotGroup.MAINHAND);
            event.addModifier(Attributes.ATTACK_SPEED,
                    new AttributeModifier(HEAVY_BLADE_SPEED_ID, -0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
                    EquipmentSlotGroup.MAINHAND);
        }

        int juggernaut = levels[3];
        if (juggernaut <= 0) {
            return;
        }

        // Juggernaut only applies to items whose armor slot can be resolved; other items get no
        // health bonus.
        ArmorItemData armorData = armorItemData(stack, event.getDefaultModifiers());
        if (armorData == null) {
            return;
        }

        // Health points, where two points make one heart. Level 3 and any higher level both give
        // 4.
        double healthBonus = switch (juggernaut) {
            case 1 -> 2.0D;
            case 2 -> 3.0D;
            default -> 4.0D;
        };

        event.addModifier(Attributes.MAX_HEALTH,
                new AttributeModifier(juggernautModifierId(armorData.slot()), healthBonus,
                        AttributeModifier.Operation.ADD_VALUE),
                armorData.slotGroup());
    }

    @SubscribeEvent
    public void onGetEnchantmentLevel(GetEnchantmentLevelEvent event) {
        // Only queries for Looting are adjusted; every other enchantment level passes through
        // unchanged.
        if (!event.isTargetting(Enchantments.LOOTING)) return;

        Optional<Holder.Reference<Enchantment>> hunterHolder = event.getHolder(ModEnchantments.HUNTER);
        Optional<Holder.Reference<Enchantment>> lootingHolder = event.getHolder(Enchantments.LOOTING);
        // If either enchantment is missing from the registry in use, nothing is changed.
        if (hunterHolder.isEmpty() || lootingHolder.isEmpty()) {
            return;
        }

        int hunterLevel = event.getEnchantments().getLevel(hunterHolder.get());
        // Looting can only be raised, never lowered. With Hunter 3 and Looting 1 the reported
        // Looting becomes 3; with Hunter 1 and Looting 2 it stays 2.
        if (hunterLevel <= event.getEnchantments().getLevel(lootingHolder.get())) {
            return;
        }

        event.getEnchantments().set(lootingHolder.get(), hunterLevel);
    }

    @SubscribeEvent
    public void onPlayerXpChange(PlayerXpEvent.XpChange event) {
        // Zero or negative changes, such as spending XP, are never boosted.
        if (event.getAmount() <= 0) {
            return;
        }

        double bonus = 0.0D;
        // Bonuses from every armor piece add together. Two level-2 pieces give 0.5 + 0.5 = 1.0,
        // which doubles a gain of 3 into 6.
        for (ItemStack armor : event.getEntity().getArmorSlots()) {
            int level = EnchantmentUtil.level(armor, ModEnchantments.RADIANT);
            bonus += switch (level) {
                case 1 -> 0.2D;
                case 2 -> 0.5D;
                case 3 -> 1.0D;
                // Levels above 3 add nothing.
                default -> 0.0D;
            };
        }

        if (bonus > 0.0D) {
            // The result is floored, and since the factor is above 1 it never falls below the
            // original positive amount.
            event.setAmount(Math.max(1, Mth.floor(event.getAmount() * (1.0D + bonus))));
        }
    }

    @SubscribeEvent
    public void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        // Hand slot changes are ignored; only the four armor slots affect set bonuses or health.
        if (!isArmorSlot(event.getSlot())) return;

        LivingEntity entity = event.getEntity();
        updateConditionalArmorModifiers(entity);
        // The map is keyed by UUID, so several changes in one tick queue the entity only once.
        pendingHealthClamps.put(entity.getUUID(), entity);
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // The overworld's game time is the single clock for every expiry check below.
        long now = event.getServer().overworld().getGameTime();
        if (!lightningOwners.isEmpty()) {
            // The comparison is strict, so an entry expires on the first tick after its stamped
            // time.
            lightningOwners.entrySet().removeIf(entry -> entry.getValue().expiresAt() < now);
        }

        if (!pendingDeathPacts.isEmpty()) {
            pendingDeathPacts.entrySet().removeIf(entry -> entry.getValue().expiresAt() < now);
        }

        // Skipped entirely when nothing is tracked, so the modulo check costs nothing on idle
        // servers.
        if (!armorStates.isEmpty() && now % ARMOR_UPDATE_INTERVAL_TICKS == 0) {
            updateTrackedArmorEntities();
        }

        if (!pendingHealthClamps.isEmpty()) {
            clampPendingHealthValues();
        }

        if (forcedDeaths.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, Integer>> iterator = forcedDeaths.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            // A null result means the player is not online; the pending forced deaths are dropped
            // rather than kept for a later login.
            ServerPlayer player = event.getServer().getPlayerList().getPlayer(entry.getKey());
            if (player == null) {
                iterator.remove();
                continue;
            }

            int remaining = entry.getValue();
            // Each held totem taken here adds one more forced death. With 2 remaining and a totem
            // in hand, remaining becomes 3, the player is killed, and 2 are stored for the next
            // tick.
            if (consumeHeldTotem(player)) {
                remaining++;
            }

            forceDeathNow(player);
            // The death forced on this tick is the last one owed, so the entry is removed instead
            // of stored as zero.
            if (remaining <= 1) {
                iterator.remove();
            } else {
                entry.setValue(remaining - 1);
            }
        }
    }

    private void clampPendingHealthValues() {
        Iterator<Map.Entry<UUID, LivingEntity>> iterator = pendingHealthClamps.entrySet().iterator();
        while (iterator.hasNext()) {
            LivingEntity entity = iterator.next().getValue();
            // The entry is removed before the checks, so each queued entity is handled at most
            // once, even when it is skipped.
            iterator.remove();
            if (entity.isRemoved() || entity.level().isClientSide()) {
                continue;
            }

            float maxHealth = entity.getMaxHealth();
            // Health is only lowered, never raised. For example, removing a Juggernaut piece that
            // took max health from 24 to 20 brings health of 23 down to 20.
            if (entity.getHealth() > maxHealth) {
                entity.setHealth(maxHealth);
            }
        }
    }

    private void updateTrackedArmorEntities() {
        // Iterates over a copy because updateConditionalArmorModifiers may add or remove entries
        // in armorStates during the loop.
        for (ArmorState state : List.copyOf(armorStates.values())) {
            LivingEntity entity = state.owner();
            if (entity.isRemoved() || !entity.isAlive() || entity.level().isClientSide()) {
                // The two-argument remove only deletes the entry if it still maps to this exact
                // state, leaving in place a newer state stored for the same UUID.
                armorStates.remove(entity.getUUID(), state);
                continue;
            }

            updateConditionalArmorModifiers(entity);
        }
    }

    private void updateConditionalArmorModifiers(LivingEntity entity) {
        // Effects are only managed on the server, and never for removed entities.
        if (entity.level().isClientSide() || entity.isRemoved()) {
            return;
        }

        boolean daytime = entity.level().isDay();
        // Moon Walker counts only on the boots slot.
        boolean moonWalkerActive = EnchantmentUtil.level(entity.getItemBySlot(EquipmentSlot.FEET), ModEnchantments.MOON_WALKER) > 0;

        int photosensitivePieces = 0;
        int moonlightPieces = 0;
        int equippedPieces = 0;
        // The same array is reused for each piece and refilled by fillLevels: index 0 is
        // Photosensitive and index 1 is Moonlight.
        int[] armorLevels = new int[CONDITIONAL_ARMOR_ENCHANTMENTS.size()];
        for (ItemStack stack : entity.getArmorSlots()) {
            if (stack.isEmpty()) {
                continue;
            }

            equippedPieces++;
            EnchantmentUtil.fillLevels(stack, CONDITIONAL_ARMOR_ENCHANTMENTS, armorLevels);
            if (armorLevels[0] > 0) {
                photosensitivePieces++;
            }

            if (armorLevels[1] > 0) {
                moonlightPieces++;
            }
        }

        // An entity stays tracked while any of the three enchantments is worn, so the periodic
        // tick keeps renewing its effects. Once none is worn it drops out of tracking.
        boolean tracked = photosensitivePieces > 0 || moonlightPieces > 0 || moonWalkerActive;
        ArmorState previous = armorStates.get(entity.getUUID());
        if (!tracked) {
            if (previous != null) {
                armorStates.remove(entity.getUUID());
            }
            return;
        }

        // Replaces the stored state when a different object shows up under the same UUID, so the
        // tick refresh always works on the live entity.
        if (previous == null || previous.owner() != entity) {
            armorStates.put(entity.getUUID(), new ArmorState(entity));
        }

        // A full set needs all four armor slots filled and every piece enchanted; three enchanted
        // pieces plus one plain piece do not count.
        boolean fullPhotosensitiveSet = equippedPieces == 4 && photosensitivePieces == 4;
        boolean fullMoonlightSet = equippedPieces == 4 && moonlightPieces == 4;
        // Photosensitive gives the bonus by day and Moonlight by night. A mixed set gives nothing
        // in either case.
        boolean regenerationActive = daytime ? fullPhotosensitiveSet : fullMoonlightSet;
        if (regenerationActive) {
            MobEffectInstance current = entity.getEffect(MobEffects.REGENERATION);
            if (current == null || (current.getAmplifier() == 0 && current.getDuration() <= 20)) {
                // The arguments make the effect ambient, hide its particles and keep its icon
                // shown.
                entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40, 0, true, false, true));
            }
        }

        if (moonWalkerActive) {
            ensureMinimumEffect(entity, MobEffects.SLOW_FALLING, MOON_WALKER_EFFECT_DURATION_TICKS, 0);
            // An amplifier of 1 gives Jump Boost II.
            ensureMinimumEffect(entity, MobEffects.JUMP, MOON_WALKER_EFFECT_DURATION_TICKS, 1);
        }
    }

    private static void ensureMinimumEffect(LivingEntity entity, Holder<MobEffect> effect, int duration, int amplifier) {
        MobEffectInstance current = entity.getEffect(effect);
        // Replaces the effect when it is missing or weaker, or when it has the same strength and
        // 10 ticks or fewer left. A stronger effect from elsewhere is never overwritten.
        if (current == null || current.getAmplifier() < amplifier
                || (current.getAmplifier() == amplifier && current.getDuration() <= 10)) {
            entity.addEffect(new MobEffectInstance(effect, duration, amplifier, true, false, true));
        }
    }

    /**
     * Returns null for non-armor items. For armor it also sums base armor from the default
     * modifiers.
     */
    private static ArmorItemData armorItemData(ItemStack stack, ItemAttributeModifiers modifiers) {
        EquipmentSlot slot = resolveArmorSlot(stack, modifiers);
        if (slot == null) {
            return null;
        }

        EquipmentSlotGroup slotGroup = EquipmentSlotGroup.bySlot(slot);
        double baseArmor = 0.0D;
        // Only non-negative flat ARMOR modifiers that apply to the resolved slot are counted.
        // Percentage modifiers and negative amounts add nothing.
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (
                entry.attribute().equals(Attributes.ARMOR)
                && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE
                && entry.slot().test(slot)
            ) {
                baseArmor += Math.max(0.0D, entry.modifier().amount());
            }
        }

        return new ArmorItemData(slot, slotGroup, baseArmor);
    }

    private static EquipmentSlot resolveArmorSlot(ItemStack stack, ItemAttributeModifiers modifiers) {
        // The first modifier tied to a single armor slot group decides the slot. The generic
        // any-armor group matches none of these checks.
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            EquipmentSlotGroup group = entry.slot();
            if (group == EquipmentSlotGroup.HEAD) {
                return EquipmentSlot.HEAD;
            }

            if (group == EquipmentSlotGroup.CHEST) {
                return EquipmentSlot.CHEST;
            }

            if (group == EquipmentSlotGroup.LEGS) {
                return EquipmentSlot.LEGS;
            }

            if (group == EquipmentSlotGroup.FEET) {
                return EquipmentSlot.FEET;
            }
        }

        // When no modifier names a slot, the item tags are used as a fallback, in head, chest,
        // legs, feet order.
        if (stack.is(ItemTags.HEAD_ARMOR)) {
            return EquipmentSlot.HEAD;
        }

        if (stack.is(ItemTags.CHEST_ARMOR)) {
            return EquipmentSlot.CHEST;
        }

        if (stack.is(ItemTags.LEG_ARMOR)) {
            return EquipmentSlot.LEGS;
        }

        if (stack.is(ItemTags.FOOT_ARMOR)) {
            return EquipmentSlot.FEET;
        }

        return null;
    }

    private static boolean isArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD
                || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS
                || slot == EquipmentSlot.FEET;
    }

    /**
     * Throws for hand or body slots. The only caller passes a slot from resolveArmorSlot, which
     * returns one of the four armor slots or null.
     */
    private static ResourceLocation juggernautModifierId(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> JUGGERNAUT_HEAD_ID;
            case CHEST -> JUGGERNAUT_CHEST_ID;
            case LEGS -> JUGGERNAUT_LEGS_ID;
            case FEET -> JUGGERNAUT_FEET_ID;
            default -> throw new IllegalArgumentException("Not an armor slot: " + slot);
        };
    }

    @SubscribeEvent
    public void onLivingKnockBack(LivingKnockBackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }

        int leadFeet = EnchantmentUtil.level(entity.getItemBySlot(EquipmentSlot.FEET), ModEnchantments.LEAD_FEET);
        if (leadFeet <= 0) {
            return;
        }

        // Level 1 keeps 90% of the knockback and any higher level keeps 80%, so a strength of 0.4
        // becomes 0.32 at level 2.
        float multiplier = leadFeet == 1 ? 0.9F : 0.8F;
        event.setStrength(event.getStrength() * multiplier);
    }

    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        // Only arrows fired from a crossbow qualify; bow shots and other projectiles pass through
        // untouched.
        if (!(event.getProjectile() instanceof AbstractArrow arrow) || !arrow.shotFromCrossbow()) {
            return;
        }

        if (!(arrow.level() instanceof ServerLevel level)) {
            return;
        }

        // A flagged arrow has already exploded, so later impacts of the same arrow do nothing.
        if (arrow.getPersistentData().getBoolean(EXPLOSIVE_CHARGE_MARKER)) {
            return;
        }

        ItemStack weapon = arrow.getWeaponItem();
        if (weapon == null || weapon.isEmpty() || EnchantmentUtil.level(weapon, ModEnchantments.EXPLOSIVE_CHARGES) <= 0) {
            return;
        }

        // The flag is set before the explosion, so any impact event raised while the explosion is
        // being handled also finds it set.
        arrow.getPersistentData().putBoolean(EXPLOSIVE_CHARGE_MARKER, true);
        Vec3 impact = event.getRayTraceResult().getLocation();
        // The explosion does not start fires, and ExplosionInteraction.NONE leaves blocks intact;
        // it still damages entities, with the arrow's shooter as the source.
        level.explode(arrow.getOwner(), impact.x, impact.y, impact.z, EXPLOSIVE_CHARGE_POWER, false, Level.ExplosionInteraction.NONE);
        applyArrowPotionEffectsInArea(level, arrow, impact);
    }

    private static void applyArrowPotionEffectsInArea(ServerLevel level, AbstractArrow arrow, Vec3 center) {
        ItemStack arrowStack = arrow.getPickupItemStackOrigin();
        // An arrow with no potion data falls back to empty contents and exits, so only tipped
        // arrows spread effects.
        PotionContents potionContents = arrowStack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        if (!potionContents.hasEffects()) {
            return;
        }

        Entity owner = arrow.getOwner();
        double radius = EXPLOSIVE_POTION_RADIUS;
        AABB area = new AABB(
            center.x - radius,
            center.y - radius,
            center.z - radius,
            center.x + radius,
            center.y + radius,
            center.z + radius
        );

        // The box pre-filters candidates, then the distance test trims it to a sphere measured
        // from each entity's position. With a radius of 3, that means a squared distance of at
        // most 9. The shooter and dead entities are excluded.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area,
                candidate -> candidate.isAlive() && candidate != owner && candidate.position().distanceToSqr(center) <= radius * radius)) {
            for (MobEffectInstance effect : potionContents.getAllEffects()) {
                // A fresh copy of each effect is made for every target, so no two entities share
                // one effect instance.
                target.addEffect(new MobEffectInstance(effect));
            }
        }
    }

    @SubscribeEvent
    public void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        ItemStack weapon = player.getMainHandItem();
        // Index 0 is Critical Strike and index 1 is Critical Damage.
        int[] levels = EnchantmentUtil.levels(weapon, CRITICAL_ENCHANTMENTS);
        int criticalStrike = levels[0];
        // A bonus roll only happens on the server, and only for hits that are not already
        // critical.
        if (!player.level().isClientSide() && !event.isCriticalHit() && criticalStrike > 0) {
            float chance = switch (criticalStrike) {
                case 1 -> 0.10F;
                case 2 -> 0.15F;
                case 3 -> 0.20F;
                // Level 4 and any higher level share a 25% chance.
                default -> 0.25F;
            };
            if (player.getRandom().nextFloat() < chance) {
                event.setCriticalHit(true);
                // A critical forced this way deals 1.5 times damage and never sweeps.
                event.setDamageMultiplier(1.5F);
                event.setDisableSweep(true);
            }
        }

        // This also covers criticals forced just above. Critical Damage replaces the multiplier
        // with 2.0 at level 1, or 2.5 at level 2 and above.
        if (event.isCriticalHit()) {
            int criticalDamage = levels[1];
            if (criticalDamage == 1) {
                event.setDamageMultiplier(2.0F);
            } else if (criticalDamage >= 2) {
                event.setDamageMultiplier(2.5F);
            }
        }
    }

    @SubscribeEvent
    public void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        // Damage from the mod's own true-damage and death-pact types is skipped, so the hits these
        // handlers cause never trigger them again.
        if (isInternalDamage(source)) {
            return;
        }

        if (source.is(DamageTypes.LIGHTNING_BOLT)) {
            // Any lightning hit is cancelled while the target owns an unexpired bolt record, not
            // just hits from that bolt. The fire it would start is also cleared.
            if (lightningOwners.values().stream().anyMatch(owner -> owner.owner().equals(target.getUUID()))) {
                event.setNewDamage(0.0F);
                target.clearFire();
                return;
            }
        }

        if (source.getEntity() instanceof Player attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            // At most one pending pact exists per target; a second hit inside the 20-tick window
            // deals normal damage.
            if (EnchantmentUtil.level(weapon, ModEnchantments.DEATH_PACT) > 0 && !pendingDeathPacts.containsKey(target.getUUID())) {
                // The flat damage replaces whatever the hit would have done: 1000 against players
                // and 190 against anything else.
                float pactDamage = target instanceof Player ? 1000.0F : 190.0F;
                event.setNewDamage(pactDamage);

                // Checked before the damage lands, using health plus absorption. Only a player hit
                // that could kill the target is flagged as lethal.
                boolean lethalPlayerHit = target instanceof Player && pactDamage >= target.getHealth() + target.getAbsorptionAmount();
                pendingDeathPacts.put(
                        target.getUUID(),
                        new DeathPactAttack(attacker.getUUID(), lethalPlayerHit, target.level().getGameTime() + 20L));
            }
        }
    }

    @SubscribeEvent
    public void onLivingDamagePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        if (isInternalDamage(source)) {
            return;
        }

        if (!(source.getEntity() instanceof Player attacker)) {
            return;
        }

        // The pending record is removed whoever struck this hit. It is only executed when the same
        // attacker who armed it lands the follow-up Post event.
        DeathPactAttack deathPactAttack = pendingDeathPacts.remove(target.getUUID());
        if (deathPactAttack != null && deathPactAttack.attacker().equals(attacker.getUUID())) {
            executeDeathPact(attacker, target, deathPactAttack.lethalPlayerHit());
            // A death-pact hit returns here, so none of the combat enchantments below apply to it.
            return;
        }

        ItemStack weapon = attacker.getMainHandItem();
        float finalDamage = event.getNewDamage();
        // Hits reduced to zero, such as cancelled lightning, trigger no combat effects.
        if (finalDamage <= 0.0F) {
            return;
        }

        // Indices: 0 life steal, 1 wither, 2 venomous blade, 3 true damage, 4 god of thunder.
        int[] combatLevels = EnchantmentUtil.levels(weapon, COMBAT_ENCHANTMENTS);
        int lifeSteal = combatLevels[0];
        if (lifeSteal > 0) {
            // Heals a share of the final damage: 25% at level 1, 40% above. A hit of 8 at level 2
            // heals 3.2.
            float fraction = lifeSteal == 1 ? 0.25F : 0.4F;
            attacker.heal(finalDamage * fraction);
        }

        int wither = combatLevels[1];
        if (wither > 0) {
            // Lasts 100 ticks, five seconds at 20 ticks per second. Level n applies amplifier n-1,
            // so level 2 gives Wither II.
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, wither - 1));
        }

        int venomousBlade = combatLevels[2];
        if (venomousBlade > 0) {
            target.addEffect(new MobEffectInstance(MobEffects.POISON, 100, venomousBlade - 1));
        }

        int trueDamage = combatLevels[3];
        if (trueDamage > 0 && target.level() instanceof ServerLevel serverLevel) {
            // The level itself is the extra damage dealt, so level 2 adds 2 points.
            applyTrueDamage(target, attacker, serverLevel, trueDamage);
        }

        int thunder = combatLevels[4];
        if (thunder > 0 && target.level() instanceof ServerLevel serverLevel) {
            float chance = switch (thunder) {
                case 1 -> 0.05F;
                case 2 -> 0.10F;
                // Level 3 and any higher level share a 20% chance.
                default -> 0.20F;
            };

            if (attacker.getRandom().nextFloat() < chance) {
                LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(serverLevel);
                if (lightning != null) {
                    lightning.moveTo(target.getX(), target.getY(), target.getZ());
                    // The owner is recorded before the bolt is added to the world, so the Pre
                    // handler can already cancel its damage to the attacker during the 100 ticks
                    // that follow.
                    lightningOwners.put(lightning.getUUID(), new LightningOwner(attacker.getUUID(), serverLevel.getGameTime() + 100L));
                    serverLevel.addFreshEntity(lightning);
                }
            }
        }
    }

    private void executeDeathPact(Player attacker, LivingEntity originalTarget, boolean lethalPlayerHit) {
        if (!(attacker.level() instanceof ServerLevel level)) {
            return;
        }

        ItemStack weapon = attacker.getMainHandItem();
        if (EnchantmentUtil.level(weapon, ModEnchantments.DEATH_PACT) > 0) {
            // The weapon is destroyed only if the main hand still holds a Death Pact item at this
            // point.
            attacker.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, attacker.getX(), attacker.getY() + 0.5D, attacker.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.playSound(null, attacker.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 4.0F, 1.0F);

        DamageSource explosionSource = customDamageSource(level, ModDamageTypes.DEATH_PACT_EXPLOSION, attacker, attacker);
        AABB area = attacker.getBoundingBox().inflate(6.0D);
        // Only Mob instances within 6 blocks of the attacker take 50 damage; players are not Mobs,
        // and the original target is excluded.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, area, other -> other != originalTarget)) {
            mob.hurt(explosionSource, 50.0F);
        }

        if (lethalPlayerHit && originalTarget instanceof ServerPlayer targetPlayer) {
            // The totem is taken before the forced death, so it cannot save the target. A consumed
            // totem also adds one extra per-tick attempt.
            boolean consumedTotem = consumeHeldTotem(targetPlayer);
            int attempts = consumedTotem ? 4 : 3;
            forceDeathNow(targetPlayer);
            // Merging with max means overlapping pacts never shorten a pending count that is
            // already larger.
            forcedDeaths.merge(targetPlayer.getUUID(), attempts, Math::max);
        }

        if (attacker instanceof ServerPlayer attackerPlayer) {
            boolean consumedTotem = consumeHeldTotem(attackerPlayer);
            // The attacker always dies if it is a server player, and is owed one more follow-up
            // attempt than the target.
            int attempts = consumedTotem ? 5 : 4;
            forceDeathNow(attackerPlayer);
            forcedDeaths.merge(attackerPlayer.getUUID(), attempts, Math::max);
        }
    }

    private static void forceDeathNow(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        DamageSource source = customDamageSource(level, ModDamageTypes.DEATH_PACT, player, player);
        // If the player survives this hit, health is set to zero and death is triggered directly.
        player.hurt(source, Float.MAX_VALUE);
        if (player.isAlive()) {
            player.setHealth(0.0F);
            player.die(source);
        }
    }

    private static boolean isInternalDamage(DamageSource source) {
        return source.is(ModDamageTypes.TRUE_DAMAGE)
                || source.is(ModDamageTypes.DEATH_PACT)
                || source.is(ModDamageTypes.DEATH_PACT_EXPLOSION);
    }

    private static void applyTrueDamage(LivingEntity target, Player attacker, ServerLevel level, float amount) {
        // Absorption is removed first so the whole amount reaches health.
        float preservedAbsorption = target.getAbsorptionAmount();
        target.setAbsorptionAmount(0.0F);
        target.hurt(customDamageSource(level, ModDamageTypes.TRUE_DAMAGE, attacker, attacker), amount);
        if (target.isAlive()) {
            float newlyGrantedAbsorption = target.getAbsorptionAmount();
            // If the target survives, its old absorption is restored on top of any absorption
            // gained during the hit.
            target.setAbsorptionAmount(preservedAbsorption + newlyGrantedAbsorption);
        }
    }

    private static boolean consumeHeldTotem(ServerPlayer player) {
        // The main hand is checked before the off hand, and only one totem is used per call.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.getItemInHand(hand);
            if (held.is(Items.TOTEM_OF_UNDYING)) {
                held.shrink(1);
                player.serverLevel().broadcastEntityEvent(player, (byte) 35);
                return true;
            }
        }

        return false;
    }

    private static DamageSource customDamageSource(ServerLevel level, ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        // Throws if the damage type is missing from the registry.
        Holder<DamageType> holder = level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(type);
        return new DamageSource(holder, directEntity, causingEntity);
    }

    @SubscribeEvent
    public void onBlockDrops(BlockDropsEvent event) {
        // Only breaks by a server player are handled; explosions, mobs and other breakers keep
        // their normal drops.
        if (!(event.getBreaker() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack tool = event.getTool();
        int[] levels = EnchantmentUtil.levels(tool, TOOL_ENCHANTMENTS);
        int ancestralMining = levels[0];
        int smelting = levels[1];
        int telekinesis = levels[2];
        // On ancient debris, Ancestral Mining takes priority and Smelting is skipped.
        if (ancestralMining > 0 && event.getState().is(Blocks.ANCIENT_DEBRIS)) {
            applyAncestralMining(event, player);
        } else if (smelting > 0 && !event.getState().is(Blocks.ANCIENT_DEBRIS)) {
            applySmelting(event);
        }

        // Runs last, so it collects the scrap or smelted results rather than the original drops.
        if (telekinesis > 0) {
            applyTelekinesis(event, player);
        }
    }

    private static void applyAncestralMining(BlockDropsEvent event, ServerPlayer player) {
        // nextInt(5) gives 0 to 4, and max raises 0 to 1. One scrap therefore comes up with chance
        // 2/5, and two, three or four scraps each with chance 1/5.
        int scrapCount = Math.max(1, player.getRandom().nextInt(5));
        ItemStack scraps = new ItemStack(Items.NETHERITE_SCRAP, scrapCount);
        // Every other drop is discarded. The scrap appears at the block's center and adds 2 XP per
        // scrap, so 3 scraps give 6 XP.
        event.getDrops().clear();
        event.getDrops().add(new ItemEntity(
                event.getLevel(),
                event.getPos().getX() + 0.5D,
                event.getPos().getY() + 0.5D,
                event.getPos().getZ() + 0.5D,
                scraps));
        event.setDroppedExperience(event.getDroppedExperience() + 2 * scrapCount);
    }

    private static void applySmelting(BlockDropsEvent event) {
        ServerLevel level = event.getLevel();
        int addedExperience = 0;
        for (ItemEntity itemEntity : event.getDrops()) {
            ItemStack inputStack = itemEntity.getItem();
            if (inputStack.isEmpty()) {
                continue;
            }

            // The recipe lookup uses a single item, then the output is scaled by the stack size,
            // so 3 raw iron become 3 iron ingots.
            ItemStack singleInput = inputStack.copyWithCount(1);
            SingleRecipeInput recipeInput = new SingleRecipeInput(singleInput);
            Optional<RecipeHolder<SmeltingRecipe>> recipe = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, recipeInput, level);
            if (recipe.isEmpty()) {
                continue;
            }

            AbstractCookingRecipe cookingRecipe = recipe.get().value();
            ItemStack output = cookingRecipe.assemble(recipeInput, level.registryAccess());
            if (output.isEmpty()) {
                continue;
            }

            int consumed = inputStack.getCount();
            output.setCount(output.getCount() * consumed);
            itemEntity.setItem(output);

            // The fractional XP is rounded up at random. A recipe worth 0.7 with 3 items gives
            // 2.1: 2 XP, plus one more 10% of the time.
            float exactXp = cookingRecipe.getExperience() * consumed;
            int wholeXp = Mth.floor(exactXp);
            if (level.getRandom().nextFloat() < exactXp - wholeXp) {
                wholeXp++;
            }

            addedExperience += wholeXp;
        }

        if (addedExperience > 0) {
            event.setDroppedExperience(event.getDroppedExperience() + addedExperience);
        }
    }

    private static void applyTelekinesis(BlockDropsEvent event, ServerPlayer player) {
        Iterator<ItemEntity> iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemEntity itemEntity = iterator.next();
            // Inventory.add shrinks the copied stack by whatever fits, so the remainder shows what
            // did not fit.
            ItemStack remaining = itemEntity.getItem().copy();
            player.getInventory().add(remaining);
            if (remaining.isEmpty()) {
                // Drops that fit completely are removed, so they never spawn in the world.
                iterator.remove();
            } else {
                // A leftover stack is moved to the player and can be picked up immediately.
                itemEntity.setItem(remaining);
                itemEntity.moveTo(player.getX(), player.getY() + 0.5D, player.getZ());
                itemEntity.setNoPickUpDelay();
            }
        }
    }

    /**
     * Stores the attacker who armed the pact, whether the hit was lethal to a player, and the game
     * time after which the record lapses.
     */
    private record DeathPactAttack(UUID attacker, boolean lethalPlayerHit, long expiresAt) {}

    private record LightningOwner(UUID owner, long expiresAt) {}

    /**
     * Holds the live entity reference so the tick refresh can reach it without a level lookup.
     */
    private record ArmorState(LivingEntity owner) {}

    /**
     * The resolved slot and its slot group, plus the summed base armor value.
     */
    private record ArmorItemData(EquipmentSlot slot, EquipmentSlotGroup slotGroup, double baseArmor) {}
}
