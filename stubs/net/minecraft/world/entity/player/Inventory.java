// Stand-in for Minecraft's Inventory: 36 slots, filled in order.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public boolean add(ItemStack stack) {
        for (int index = 0; index < items.size() && !stack.isEmpty(); index++) {
            // Only empty slots are filled; Minecraft first tops up matching stacks.
            if (items.get(index).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(index, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
