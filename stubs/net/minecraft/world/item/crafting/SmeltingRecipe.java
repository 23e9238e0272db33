// Stand-in for Minecraft's SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.*;

public class SmeltingRecipe extends AbstractCookingRecipe {

    public SmeltingRecipe(Item ingredient, ItemStack result, float experience) {
        super(ingredient, result, experience);
    }

    @Override
    public RecipeType<?> getType() { return RecipeType.SMELTING; }
}
