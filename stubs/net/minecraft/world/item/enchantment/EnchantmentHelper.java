// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {

    public static void runIterationOnItem(ItemStack stack, EnchantmentVisitor visitor) {
        for (Map.Entry<Holder<Enchantment>, Integer> entry
                : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            visitor.accept(entry.getKey(), entry.getValue());
        }
    }

    public interface EnchantmentVisitor {
        void accept(Holder<Enchantment> enchantment, int level);
    }
}
