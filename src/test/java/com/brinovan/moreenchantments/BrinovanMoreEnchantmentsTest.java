/*
 * Checks the mod's behaviour by loading it once through Start.loadMod in a static block, then
 * building a new server, overworld, player at x 0 and mob at x 1 for each test. Tests drive the
 * mod in two ways. Some post NeoForge events on the global bus through post(), which hands back
 * the event so its changed fields can be read. Others hurt entities and tick the server. Commands
 * go through run(), which starts a server on the per-test temp folder, so the SERVER config is
 * loaded from and saved to that folder.
 */
package com.brinovan.moreenchantments;

import static com.brinovan.moreenchantments.registry.ModEnchantments.*;
import static com.brinovan.moreenchantments.registry.ModEnchantments.WITHER;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlotGroup.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brinovan.moreenchantments.config.BrinovanServerConfig;
import com.brinovan.moreenchantments.mixin.EnchantmentMixin;
import com.brinovan.moreenchantments.registry.*;

import example.Start;

import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Loads the mod as the example start does, then plays the game's part.
 */
class BrinovanMoreEnchantmentsTest {

    static final ModContainer MOD;
    static final String LOG;

    static {
        // Standard error is swapped for a buffer while the mod loads, so LOG can be searched for
        // its startup message. The finally restores the real stream even when loading fails, and
        // that failure becomes an ExceptionInInitializerError, which fails every test here.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            MOD = Start.loadMod();
        } catch (Exception exception) {
            throw new ExceptionInInitializerError(exception);
        } finally {
            System.setErr(err);
        }
        LOG = log.toString();
    }

    private static final String COMMAND = "brinovan_enchantments enableAllProtections";
    private static final String STATUS = "All protections may share armor: ";
    private static final String DISABLED = "Disabled: protections are exclusive again";
    /**
     * wear() pairs index i with the slot i places after FEET, so this array has to run boots,
     * leggings, chestplate, helmet in that same slot order.
     */
    private static final Item[] PIECES = {IRON_BOOTS, IRON_LEGGINGS, IRON_CHESTPLATE, IRON_HELMET};

    /**
     * JUnit gives each test a new empty directory, so every test starts with no saved config.
     */
    @TempDir
    Path folder;
    /**
     * Filled by run(): the first list gets what is sent back to the command's source, the second
     * what is broadcast to operators, both in arrival order.
     */
    final List<String> feedback = new ArrayList<>();
    final List<String> operators = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so these start fresh. Their order matters because
     * spawn() reads level and server. The positions matter too: the lightning box and the pact
     * distances below depend on x 0 and x 1.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = spawn(new ServerPlayer(level), 0);
    final Mob mob = spawn(new Mob(level), 1);
    /**
     * The "generic" damage type is registered so every melee hit below has a source type to use.
     */
    final Holder<DamageType> generic = level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
        .register(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("generic")), new DamageType("generic", 0));
    private int experience;

    // Starts a server on the folder's config and runs a command.
    private void run(int permission, String command) {
        // Each call builds a new server, so the config is reloaded from folder/serverconfig and
        // RegisterCommandsEvent is posted again. The permission level decides whether the
        // command's root is visible, as badCommandsAreRefused shows with level 1.
        Start.startServer(MOD, folder).getCommands().performPrefixedCommand(new CommandSourceStack(permission,
            message -> feedback.add(message.getString()), message -> operators.add(message.getString())), command);
    }

    private static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /**
     * Players are also put on the server's player list, so code that walks that list finds them.
     */
    private <T extends LivingEntity> T spawn(T entity, double x) {
        entity.moveTo(x, 0, 0);
        level.addFreshEntity(entity);
        if (entity instanceof ServerPlayer online) {
            server.getPlayerList().getPlayers().add(online);
        }
        return entity;
    }

    private ItemStack enchant(ItemStack stack, ResourceKey<Enchantment> enchantment, int enchantmentLevel) {
        // getHolderOrThrow throws for a key with no entry, which is why the vanilla enchantments
        // are registered by hand before use.
        stack.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(enchantment), enchantmentLevel);
        return stack;
    }

    private ItemStack hold(ResourceKey<Enchantment> enchantment, int enchantmentLevel) {
        // The sword goes in without a LivingEquipmentChangeEvent, unlike wear(). The stack taken
        // back from the slot is the one held, so later enchant() calls add to it, e.g. critical
        // strike plus critical damage.
        player.setItemSlot(EquipmentSlot.MAINHAND, enchant(new ItemStack(DIAMOND_SWORD), enchantment, enchantmentLevel));
        return player.getMainHandItem();
    }

    // Puts armor on, boots first, telling the mod.
    private void wear(int pieces, ResourceKey<Enchantment> enchantment, int enchantmentLevel) {
        for (int piece = 0; piece < pieces; piece++) {
            // e.g. pieces 3 fills FEET, LEGS and CHEST with fresh stacks, each followed by its
            // change event, and leaves HEAD as it was.
            EquipmentSlot slot = EquipmentSlot.values()[EquipmentSlot.FEET.ordinal() + piece];
            player.setItemSlot(slot, enchant(new ItemStack(PIECES[piece]), enchantment, enchantmentLevel));
            post(new LivingEquipmentChangeEvent(player, slot));
        }
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            // Game time moves before each tick event, so handlers that look at it see one tick
            // pass per event.
            level.setGameTime(level.getGameTime() + 1);
            post(new ServerTickEvent.Post(server));
        }
    }

    // What the mod adds to a stack's default modifiers.
    private static List<ItemAttributeModifiers.Entry> added(ItemStack stack, ItemAttributeModifiers.Entry... defaults) {
        List<ItemAttributeModifiers.Entry> all = post(new ItemAttributeModifierEvent(stack, new ItemAttributeModifiers(List.of(defaults)))).getModifiers();
        // The event starts with the defaults and the mod's entries come after them, so skipping
        // defaults.length leaves only the additions; this relies on the mod only appending.
        return all.subList(defaults.length, all.size());
    }

    private static ItemAttributeModifiers.Entry entry(Holder<Attribute> attribute, String id, double amount,
            AttributeModifier.Operation operation, EquipmentSlotGroup group) {
        // Ids go through BrinovanMoreEnchantments.id so expected entries equal the mod's by value.
        return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(BrinovanMoreEnchantments.id(id), amount, operation), group);
    }

    private CriticalHitEvent hit(boolean critical) {
        // The multiplier passed in is 1.5 for a critical and 1.0 otherwise; this is the base the
        // mod's handlers see.
        return post(new CriticalHitEvent(player, critical ? 1.5F : 1.0F, critical));
    }

    private List<ItemEntity> breakBlock(Block block, ItemStack tool, Entity breaker, ItemStack... stacks) {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : stacks) {
            // Each drop sits at 4,4,4 with the default pickup delay. The same list goes into the
            // event, so returning it shows what the mod removed, replaced or moved, and experience
            // keeps the event's dropped experience.
            drops.add(new ItemEntity(level, 4, 4, 4, stack));
            drops.get(drops.size() - 1).setDefaultPickUpDelay();
        }
        experience = post(new BlockDropsEvent(level, new BlockPos(4, 4, 4), block.defaultBlockState(), drops, breaker, tool))
            .getDroppedExperience();
        return drops;
    }

    // The mod, its command and its config.

    @Test
    void loadingRegistersCommandAndConfig() {
        // LOG was captured in the static block, so this sees the mod's startup output.
        assertTrue(LOG.contains("Brinovan More Enchantments initialized."));
        // With no argument the command reports the state; a fresh folder reports enabled.
        run(4, COMMAND);
        assertEquals(List.of(STATUS + "enabled"), feedback);
    }

    @Test
    void settingIsBroadcastAndSaved() {
        run(2, COMMAND + " false");
        // After unloading, the getter gives true. The next run reloads the folder and reports
        // disabled, which shows the false was saved there and not only held in memory.
        MOD.getConfig(ModConfig.Type.SERVER).orElseThrow().unload();
        assertTrue(BrinovanServerConfig.areAllProtectionsEnabled());
        run(2, COMMAND);
        // Setting the value reaches both lists, while the query only answers its source.
        assertEquals(List.of(List.of(DISABLED, STATUS + "disabled"), List.of(DISABLED)), List.of(feedback, operators));
    }

    @Test
    void badCommandsAreRefused() {
        // Level 1 hides the root, so the whole input is unknown and the setting stays on.
        run(1, COMMAND + " false");
        assertEquals(List.of("Unknown or incomplete command: " + COMMAND + " false"), feedback);
        assertTrue(BrinovanServerConfig.areAllProtectionsEnabled());
    }

    @Test
    void configScreenIsThisMods() {
        // The parent screen passed is null.
        assertTrue(assertInstanceOf(ConfigurationScreen.class, MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
            .createScreen(MOD, null)).getTitle().getString().startsWith(BrinovanMoreEnchantments.MOD_ID));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void eachKeyHasItsDataFile() throws Exception {
        // getFields gives the public fields, and each is read as a static ResourceKey that must
        // resolve in the server's registries, so a key without its data file throws. The 27 counts
        // the keys of both classes and changes with them.
        List<Field> keys = new ArrayList<>(List.of(ModEnchantments.class.getFields()));
        keys.addAll(List.of(ModDamageTypes.class.getFields()));
        for (Field field : keys) {
            ResourceKey key = (ResourceKey) field.get(null);
            server.registryAccess().registryOrThrow(ResourceKey.createRegistryKey(key.registry())).getHolderOrThrow(key);
        }
        assertEquals(27, keys.size());
    }

    @Test
    void commandFlipsProtectionCompatibility() throws Exception {
        Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // The vanilla protections are not in the registry until added here.
        Holder<Enchantment> protection = registry.register(Enchantments.PROTECTION, new Enchantment(4));
        Holder<Enchantment> blast = registry.register(Enchantments.BLAST_PROTECTION, new Enchantment(4));
        run(4, COMMAND + " true");
        // Different protections give true. The same one twice, and protection with looting, give
        // false because the handler leaves the callback uncancelled and compatible() counts only a
        // cancelled one.
        assertEquals(List.of(true, false, false), List.of(compatible(protection, blast), compatible(protection, protection),
            compatible(protection, registry.register(Enchantments.LOOTING, new Enchantment(3)))));
        run(4, COMMAND + " false");
        assertFalse(compatible(protection, blast));
    }

    // Calls the mixin's handler as Enchantment.areCompatible would.
    private static boolean compatible(Holder<Enchantment> first, Holder<Enchantment> second) throws Exception {
        // The handler is private static, so it is reached by reflection with the exact parameter
        // types and setAccessible.
        Method handler = EnchantmentMixin.class.getDeclaredMethod("brinovan_more_enchantments$allowAllProtections",
            Holder.class, Holder.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("areCompatible", true);
        handler.invoke(null, first, second, callback);
        // An uncancelled callback reads as false here, not as vanilla's own answer.
        return callback.isCancelled() && callback.getReturnValue();
    }

    // Armor.

    @Test
    void radiantScalesGainsOnly() {
        // With two pieces at level 2, a gain of 5 becomes 10 and a loss of 5 passes unchanged.
        wear(2, RADIANT, 2);
        assertEquals(10, post(new PlayerXpEvent.XpChange(player, 5)).getAmount());
        assertEquals(-5, post(new PlayerXpEvent.XpChange(player, -5)).getAmount());
    }

    @Test
    void photosensitiveRegeneratesByDay() {
        // Three pieces give nothing; the fourth gives 40 ticks of regeneration at amplifier 0.
        wear(3, PHOTOSENSITIVE, 1);
        assertNull(player.getEffect(REGENERATION));
        wear(4, PHOTOSENSITIVE, 1);
        assertEquals(new MobEffectInstance(REGENERATION, 40, 0), player.getEffect(REGENERATION));
        player.addEffect(new MobEffectInstance(REGENERATION, 20, 0));
        // Ten ticks bring the 20-tick effect back to 40. After discard() the player is no longer
        // refreshed, and it stays at 20.
        ticks(10);
        assertEquals(40, player.getEffect(REGENERATION).getDuration());
        player.discard();
        player.addEffect(new MobEffectInstance(REGENERATION, 20, 0));
        ticks(10);
        assertEquals(20, player.getEffect(REGENERATION).getDuration());
    }

    @Test
    void moonlightRegeneratesByNight() {
        wear(4, MOONLIGHT, 1);
        assertNull(player.getEffect(REGENERATION));
        // Nothing is granted at day time 0; after setDayTime(13000), re-equipping grants 40 ticks.
        level.setDayTime(13000);
        wear(4, MOONLIGHT, 1);
        assertEquals(40, player.getEffect(REGENERATION).getDuration());
    }

    @Test
    void moonWalkerKeepsEffectsUp() {
        wear(1, MOON_WALKER, 1);
        // One piece at level 1 gives jump at amplifier 1 for 30 ticks. After ten ticks a stronger
        // jump at amplifier 2 is kept, not lowered, and slow falling at 10 ticks is raised to 30.
        assertEquals(new MobEffectInstance(JUMP, 30, 1), player.getEffect(JUMP));
        player.addEffect(new MobEffectInstance(JUMP, 5, 2));
        player.addEffect(new MobEffectInstance(SLOW_FALLING, 10, 0));
        ticks(10);
        assertEquals(List.of(2, 30), List.of(player.getEffect(JUMP).getAmplifier(), player.getEffect(SLOW_FALLING).getDuration()));
    }

    @Test
    void juggernautAddsMaxHealth() {
        // A level 2 helmet adds +3 max health, expected in the CHEST group even though the item is
        // a helmet. Level 5 boots add 4, and a held sword adds nothing.
        assertEquals(List.of(entry(MAX_HEALTH, "juggernaut_chest", 3, ADD_VALUE, CHEST)), added(enchant(new ItemStack(IRON_HELMET),
            JUGGERNAUT, 2), entry(Attributes.ARMOR, "armor", 2, ADD_VALUE, EquipmentSlotGroup.ARMOR), entry(Attributes.ARMOR, "armor", 2, ADD_VALUE, CHEST)));
        assertEquals(4, added(enchant(new ItemStack(IRON_BOOTS), JUGGERNAUT, 5)).get(0).modifier().amount());
        assertEquals(List.of(), added(hold(JUGGERNAUT, 1)));
        // Health starts at 30 over a max of 20. The MAINHAND change and its tick leave it, and so
        // does the HEAD change on its own; only the tick after the armor change brings it down to
        // 20.
        player.maxHealth = 30;
        player.setHealth(30);
        player.maxHealth = 20;
        post(new LivingEquipmentChangeEvent(player, EquipmentSlot.MAINHAND));
        ticks(1);
        post(new LivingEquipmentChangeEvent(player, EquipmentSlot.HEAD));
        assertEquals(30, player.getHealth());
        ticks(1);
        assertEquals(20, player.getHealth());
    }

    @Test
    void leadFeetDampensKnockback() {
        wear(1, LEAD_FEET, 2);
        // Level 2 boots turn a knockback of 1.0 into 0.8.
        assertEquals(0.8F, post(new LivingKnockBackEvent(player, 1.0F)).getStrength());
    }

    // Melee.

    @Test
    void bladesModifyTheMainHand() {
        // Each blade adds main-hand modifiers only. Heavy blade trades +100% damage for -50%
        // speed, both applied to the total.
        assertEquals(List.of(entry(ATTACK_SPEED, "swift_blade_speed", 0.15, ADD_MULTIPLIED_BASE, MAINHAND)), added(hold(SWIFT_BLADE, 1)));
        assertEquals(List.of(entry(ENTITY_INTERACTION_RANGE, "long_blade_range", 1.5, ADD_VALUE, MAINHAND)), added(hold(LONG_BLADE, 2)));
        assertEquals(List.of(entry(ATTACK_DAMAGE, "heavy_blade_damage", 1.0, ADD_MULTIPLIED_TOTAL, MAINHAND),
            entry(ATTACK_SPEED, "heavy_blade_speed", -0.5, ADD_MULTIPLIED_TOTAL, MAINHAND)), added(hold(HEAVY_BLADE, 1)));
    }

    @Test
    void criticalStrikeForcesCrits() {
        hold(CRITICAL_STRIKE, 4);
        // At level 4 a roll of 0.24 forces a critical with the 1.5 multiplier and no sweep, while
        // 0.25 does not, so the boundary lies between them.
        player.random = () -> 0.24F;
        CriticalHitEvent hit = hit(false);
        assertEquals(List.of(true, 1.5F, true), List.of(hit.isCriticalHit(), hit.getDamageMultiplier(), hit.disableSweep()));
        player.random = () -> 0.25F;
        assertFalse(hit(false).isCriticalHit());
    }

    @Test
    void criticalDamageSetsTheMultiplier() {
        hold(CRITICAL_DAMAGE, 1);
        // Level 1 sets a critical to 2.0 and leaves a non-critical at 1.0. With a critical forced
        // by strike level 1 and a roll of 0.0, level 2 gives 2.5.
        assertEquals(List.of(2.0F, 1.0F), List.of(hit(true).getDamageMultiplier(), hit(false).getDamageMultiplier()));
        enchant(hold(CRITICAL_STRIKE, 1), CRITICAL_DAMAGE, 2);
        player.random = () -> 0.0F;
        assertEquals(2.5F, hit(false).getDamageMultiplier());
    }

    @Test
    void lifeStealHeals() {
        player.setHealth(10);
        hold(LIFE_STEAL, 2);
        mob.hurt(new DamageSource(generic, player, player), 8);
        // Level 2 heals 3.2 of the 8 damage, which is 40%, taking health from 10 to 13.2.
        assertEquals(13.2F, player.getHealth(), 1.0E-4F);
    }

    @Test
    void witherAndVenomousBladeAfflict() {
        Mob attacker = spawn(new Mob(level), 2);
        // hold() both puts the stack in the player's hand and returns it, so the attacker mob and
        // the player wield the same sword with wither 2 and venomous blade 3.
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchant(hold(WITHER, 2), VENOMOUS_BLADE, 3));
        mob.hurt(new DamageSource(generic, attacker, attacker), 2);
        // Neither the mob's hit nor the player's zero-damage hit poisons. The later 1-damage hit
        // gives wither at amplifier 1 and poison at amplifier 2, both for 100 ticks.
        mob.hurt(new DamageSource(generic, player, player), 0);
        assertNull(mob.getEffect(POISON));
        mob.hurt(new DamageSource(generic, player, player), 1);
        assertEquals(List.of(new MobEffectInstance(MobEffects.WITHER, 100, 1), new MobEffectInstance(POISON, 100, 2)),
            List.of(mob.getEffect(MobEffects.WITHER), mob.getEffect(POISON)));
    }

    @Test
    void trueDamageGoesPastAbsorption() {
        mob.setAbsorptionAmount(10);
        hold(TRUE_DAMAGE, 3);
        mob.hurt(new DamageSource(generic, player, player), 2);
        assertEquals(List.of(17.0F, 8.0F), List.of(mob.getHealth(), mob.getAbsorptionAmount()));
    }

    @Test
    void godOfThunderSparesItsSummoner() {
        hold(GOD_OF_THUNDER, 3);
        // At level 3, rolls of 0.2 and then 0.19 give one bolt in the box around the mob, so the
        // chance boundary lies between them.
        for (float roll : new float[] {0.2F, 0.19F}) {
            player.random = () -> roll;
            mob.hurt(new DamageSource(generic, player, player), 1);
        }
        DamageSource strike = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
            .register(DamageTypes.LIGHTNING_BOLT, new DamageType("lightningBolt", 0.1F)), null, null);
        player.setRemainingFireTicks(100);
        player.hurt(strike, 5);
        mob.hurt(strike, 5);
        assertEquals(List.of(1, 20.0F, 0, 13.0F), List.of(level.getEntitiesOfClass(LightningBolt.class, new AABB(0, 0, 0, 2, 2, 2),
            any -> true).size(), player.getHealth(), player.getRemainingFireTicks(), mob.getHealth()));
    }

    @Test
    void deathPactTradesLives() {
        Mob near = spawn(new Mob(level), 3);
        Mob far = spawn(new Mob(level), 9);
        ServerPlayer target = spawn(new ServerPlayer(level), 1);
        target.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(TOTEM_OF_UNDYING));
        hold(DEATH_PACT, 1);
        // The first pact hit is on the player holding a totem. The second, with wither 1 added, is
        // on the 300-health mob.
        target.hurt(new DamageSource(generic, player, player), 1);
        enchant(hold(DEATH_PACT, 1), WITHER, 1);
        mob.maxHealth = 300;
        mob.setHealth(300);
        mob.hurt(new DamageSource(generic, player, player), 1);
        // After the second hit the mob has 110, the mob two blocks from it is at 0, and the one
        // eight away keeps 20. The totem is gone, the player's sword is used up, and wither is not
        // applied.
        assertEquals(List.of(110.0F, 0.0F, 20.0F, true, true), List.of(mob.getHealth(), near.getHealth(), far.getHealth(),
            target.getItemInHand(InteractionHand.OFF_HAND).isEmpty(), player.getMainHandItem().isEmpty()));
        assertNull(mob.getEffect(MobEffects.WITHER));
        // Checked before each tick: both are dead at first and after each of the first four ticks,
        // although reset to 20 each time, and alive after the fifth.
        for (int tick = 0; tick <= 5; tick++) {
            assertEquals(List.of(tick == 5, tick == 5), List.of(target.isAlive(), player.isAlive()));
            target.setHealth(20);
            player.setHealth(20);
            ticks(1);
        }
    }

    @Test
    void hunterRaisesLooting() {
        Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> looting = registry.register(Enchantments.LOOTING, new Enchantment(3));
        Holder<Enchantment> hunter = registry.getHolderOrThrow(HUNTER);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(hunter, 3);
        // Asking for hunter's own level leaves looting at 0; asking for looting sets it to
        // hunter's 3.
        post(new GetEnchantmentLevelEvent(enchantments, hunter, registry));
        assertEquals(0, enchantments.getLevel(looting));
        post(new GetEnchantmentLevelEvent(enchantments, looting, registry));
        assertEquals(3, enchantments.getLevel(looting));
    }

    // Crossbow and tools.

    @Test
    void explosiveChargesExplodeOnce() {
        ItemStack arrows = new ItemStack(TIPPED_ARROW);
        arrows.set(DataComponents.POTION_CONTENTS, new PotionContents(List.of(new MobEffectInstance(POISON, 100, 0))));
        AbstractArrow arrow = new AbstractArrow(level, player, arrows, enchant(new ItemStack(CROSSBOW), EXPLOSIVE_CHARGES, 1)) { };
        // Each pass also fires the enchanted crossbow's arrow again. The plain crossbow and the
        // enchanted bow cause nothing, and the two hits of the enchanted arrow give one explosion.
        for (ItemStack weapon : List.of(new ItemStack(CROSSBOW), enchant(new ItemStack(BOW), EXPLOSIVE_CHARGES, 1))) {
            post(new ProjectileImpactEvent(new AbstractArrow(level, player, arrows, weapon) { }, new HitResult(new Vec3(1, 0, 0))));
            post(new ProjectileImpactEvent(arrow, new HitResult(new Vec3(1, 0, 0))));
        }
        assertEquals(List.of(new Explosion(player, 1, 0, 0, 1.5F, false, Level.ExplosionInteraction.NONE)), level.explosions);
        // The mob at x 1 gets the arrow's poison, but the shooting player at x 0 does not.
        assertEquals(List.of(true, false), Stream.of(mob, player).map(entity -> entity.getEffect(POISON) != null).toList());
    }

    @Test
    void telekinesisCollectsDrops() {
        // Slot 0 is left empty and the other 35 hold full stacks of ingots, so only the raw iron
        // has room.
        for (int slot = 1; slot < 36; slot++) {
            player.getInventory().items.set(slot, new ItemStack(IRON_INGOT, 64));
        }
        ItemStack pickaxe = enchant(new ItemStack(DIAMOND_PICKAXE), TELEKINESIS, 1);
        // A mob breaker or a plain pickaxe leaves the drop alone.
        assertEquals(1, breakBlock(IRON_ORE, pickaxe, mob, new ItemStack(RAW_IRON)).size());
        assertEquals(1, breakBlock(IRON_ORE, new ItemStack(DIAMOND_PICKAXE), player, new ItemStack(RAW_IRON)).size());
        List<ItemEntity> left = breakBlock(IRON_ORE, pickaxe, player, new ItemStack(RAW_IRON, 64), new ItemStack(IRON_INGOT, 10));
        // The 64 raw iron fill slot 0. The 10 ingots find no room and stay as one drop, moved to y
        // 0.5 with its pickup delay cleared.
        assertEquals(List.of(64, 1, 10, 0.5, false), List.of(player.getInventory().items.get(0).getCount(), left.size(),
            left.get(0).getItem().getCount(), left.get(0).getY(), left.get(0).hasPickUpDelay()));
    }

    @Test
    void smeltingCooksDrops() {
        level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(BrinovanMoreEnchantments.id("iron"),
            new SmeltingRecipe(RAW_IRON, new ItemStack(IRON_INGOT), 0.7F))));
        ItemStack pickaxe = enchant(new ItemStack(DIAMOND_PICKAXE), SMELTING, 1);
        level.random = () -> 0.05F;
        List<ItemEntity> drops = breakBlock(IRON_ORE, pickaxe, player, new ItemStack(RAW_IRON, 3), new ItemStack(BOW));
        // Three raw iron make 0.7 × 3 = 2.1 experience, reported as 3 with a roll of 0.05; the bow
        // has no recipe and stays.
        assertEquals(List.of(3, 3, true, true), List.of(experience, drops.get(0).getItem().getCount(),
            drops.get(0).getItem().is(IRON_INGOT), drops.get(1).getItem().is(BOW)));
        // Smelting leaves ancient debris drops as they are.
        assertTrue(breakBlock(ANCIENT_DEBRIS, pickaxe, player, new ItemStack(RAW_IRON)).get(0).getItem().is(RAW_IRON));
    }

    @Test
    void ancestralMiningDropsScrap() {
        ItemStack pickaxe = enchant(new ItemStack(DIAMOND_PICKAXE), ANCESTRAL_MINING, 1);
        player.random = () -> 0.0F;
        List<ItemEntity> drops = breakBlock(ANCIENT_DEBRIS, pickaxe, player, new ItemStack(BOW));
        assertTrue(drops.get(0).getItem().is(NETHERITE_SCRAP));
        // With a roll of 0.0 the bow is replaced by one scrap at the block's centre, 4.5, with 2
        // experience. At a roll of 0.99 with smelting added, the scrap count is 4.
        assertEquals(List.of(1, 1, 4.5, 4.5, 2), List.of(drops.size(), drops.get(0).getItem().getCount(), drops.get(0).getX(),
            drops.get(0).getY(), experience));
        player.random = () -> 0.99F;
        assertEquals(4, breakBlock(ANCIENT_DEBRIS, enchant(pickaxe, SMELTING, 1), player).get(0).getItem().getCount());
    }
}
