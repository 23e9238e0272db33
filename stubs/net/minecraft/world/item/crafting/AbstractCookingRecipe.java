// Stand-in for Minecraft's AbstractCookingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.*;

public abstract class AbstractCookingRecipe {

    private final Item ingredient;
    private final ItemStack result;
    private final float experience;

    protected AbstractCookingRecipe(Item ingredient, ItemStack result, float experience) {
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
    }

    public abstract RecipeType<?> getType();

    public boolean matches(SingleRecipeInput input, net.minecraft.world.level.Level level) {
        // Tests one item, where Minecraft tests an Ingredient that may match many.
        return input.item().is(ingredient);
    }

    public ItemStack assemble(SingleRecipeInput input, RegistryAccess registries) { return result.copy(); }
    public float getExperience() { return experience; }
}
