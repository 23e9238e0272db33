// Stand-in for Minecraft's Enchantment, as its data file gives it.
package net.minecraft.world.item.enchantment;

import com.google.gson.annotations.SerializedName;

public record Enchantment(@SerializedName("max_level") int maxLevel) {
}
