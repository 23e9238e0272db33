/*
 * Reads enchantment levels off an item stack in one pass over its enchantments. level handles one
 * key, while levels and fillLevels handle a list. fillLevels writes into an array the caller
 * passes in, so that array can be reused.
 */
package com.brinovan.moreenchantments.util;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class EnchantmentUtil {

    private EnchantmentUtil() {
    }

    public static int level(
        final ItemStack stack,
        final ResourceKey<Enchantment> enchantment
    ) {
        if (stack.isEmpty()) {
            return 0;
        }

        // Captured locals must be effectively final, so the lambda writes into a one-element
        // array.
        final int[] result = new int[]{0};

        EnchantmentHelper.runIterationOnItem(
            stack,
            (holder, level) -> {
                if (holder.is(enchantment)) {
                    result[0] = Math.max(result[0], level);
                }
            }
        );

        return result[0];
    }

    public static int[] levels(
        final ItemStack stack,
        final List<ResourceKey<Enchantment>> enchantments
    ) {
        final int[] result = new int[enchantments.size()];
        fillLevels(stack, enchantments, result);
        return result;
    }

    public static void fillLevels(
        final ItemStack stack,
        final List<ResourceKey<Enchantment>> enchantments,
        final int[] result
    ) {
        if (result.length < enchantments.size()) {
            throw new IllegalArgumentException(
                "The result array is smaller than the enchantment list."
            );
        }

        // Only the first enchantments.size() slots are reset, and any slots beyond that keep
        // whatever the caller left there.
        Arrays.fill(result, 0, enchantments.size(), 0);

        if (stack.isEmpty() || enchantments.isEmpty()) {
            return;
        }

        EnchantmentHelper.runIterationOnItem(
            stack,
            (holder, level) -> {
                for (int index = 0; index < enchantments.size(); index++) {
                    // The break stops at the first matching index, so a key listed twice gets the
                    // level only in its first slot. For example, keys [A, A] on an item with A at
                    // level 3 give [3, 0].
                    if (holder.is(enchantments.get(index))) {
                        result[index] = Math.max(result[index], level);
                        break;
                    }
                }
            }
        );
    }
}
