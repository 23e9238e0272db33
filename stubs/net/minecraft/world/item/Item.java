// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {

    private final int maxStackSize;
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(int maxStackSize, TagKey<Item>... tags) {
        this.maxStackSize = maxStackSize;
        // Tags are fixed here; Minecraft loads them from data.
        this.tags = Set.of(tags);
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }
    public boolean is(TagKey<Item> tag) { return tags.contains(tag); }
}
