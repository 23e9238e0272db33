// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.level.Level;

public class RecipeManager {

    private final List<RecipeHolder<? extends AbstractCookingRecipe>> recipes = new ArrayList<>();

    public void replaceRecipes(Iterable<RecipeHolder<? extends AbstractCookingRecipe>> recipes) {
        this.recipes.clear();
        recipes.forEach(this.recipes::add);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractCookingRecipe> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type,
            SingleRecipeInput input, Level level) {
        return recipes.stream()
            .filter(holder -> holder.value().getType() == type && holder.value().matches(input, level))
            .map(holder -> (RecipeHolder<T>) holder).findFirst();
    }
}
