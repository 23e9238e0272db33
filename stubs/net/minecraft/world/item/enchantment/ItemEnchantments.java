// Stand-in for Minecraft's ItemEnchantments.
package net.minecraft.world.item.enchantment;

import java.util.*;

import net.minecraft.core.Holder;

public class ItemEnchantments {

    public static final ItemEnchantments EMPTY = new ItemEnchantments();

    protected final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() { return enchantments.entrySet(); }

    public static class Mutable extends ItemEnchantments {

        public Mutable(ItemEnchantments enchantments) { this.enchantments.putAll(enchantments.enchantments); }

        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) {
                enchantments.remove(enchantment);
            } else {
                // Stores any positive level, where Minecraft caps it at 255.
                enchantments.put(enchantment, level);
            }
        }
    }
}
