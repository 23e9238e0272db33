// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

public final class Items {

    public static final Item TOTEM_OF_UNDYING = new Item(1);
    public static final Item NETHERITE_SCRAP = new Item(64);
    public static final Item CROSSBOW = new Item(1);
    public static final Item BOW = new Item(1);
    public static final Item TIPPED_ARROW = new Item(64);
    public static final Item DIAMOND_SWORD = new Item(1);
    public static final Item DIAMOND_PICKAXE = new Item(1);
    public static final Item RAW_IRON = new Item(64);
    public static final Item IRON_INGOT = new Item(64);
    /**
     * These armor items carry one fixed tag, while Minecraft assigns item tags from data packs.
     */
    public static final Item IRON_HELMET = new Item(1, ItemTags.HEAD_ARMOR);
    public static final Item IRON_CHESTPLATE = new Item(1, ItemTags.CHEST_ARMOR);
    public static final Item IRON_LEGGINGS = new Item(1, ItemTags.LEG_ARMOR);
    public static final Item IRON_BOOTS = new Item(1, ItemTags.FOOT_ARMOR);
}
