/*
 * Defines the crafting and smelting recipes for the capsule, sponge bottle and brewing cauldron.
 * Each recipe unlocks in the recipe book once the player holds a key ingredient. The data
 * generator calls the nested Runner, which takes the registry lookup and builds a provider whose
 * buildRecipes writes every recipe to the given output.
 */
package com.galvedex.potionprocessing.datagen

import com.galvedex.potionprocessing.registry.ModItems
import java.util.concurrent.CompletableFuture
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.data.recipes.RecipeCategory
import net.minecraft.data.recipes.RecipeOutput
import net.minecraft.data.recipes.RecipeProvider
import net.minecraft.data.recipes.ShapedRecipeBuilder
import net.minecraft.data.recipes.ShapelessRecipeBuilder
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder
import net.minecraft.world.item.Items
import net.minecraft.world.item.crafting.CookingBookCategory
import net.minecraft.world.item.crafting.Ingredient

class PotionProcessingRecipeProvider(registries: HolderLookup.Provider, output: RecipeOutput) :
    RecipeProvider(registries, output) {

    /**
     * The capsule uses six iron ingots down the sides, with redstone in the top and bottom centre
     * and an empty middle; items is the inherited item lookup each builder needs.
     */
    override fun buildRecipes() {
        // Redstone Capsule
        ShapedRecipeBuilder.shaped(items, RecipeCategory.BREWING, ModItems.REDSTONE_CAPSULE)
            .pattern("IRI")
            .pattern("I I")
            .pattern("IRI")
            .define('R', Items.REDSTONE)
            .define('I', Items.IRON_INGOT)
            .unlockedBy("has_redstone", this.has(Items.REDSTONE))
            .save(output)

        // One glass bottle plus four sponges in any arrangement. The smelting recipe below (200
        // ticks, no experience) is saved as sponge_bottle_drying because it would otherwise take
        // its id from the same result item and clash with this one.
        ShapelessRecipeBuilder.shapeless(items, RecipeCategory.BREWING, ModItems.SPONGE_BOTTLE)
            .requires(Items.GLASS_BOTTLE)
            .requires(Items.SPONGE, 4)
            .unlockedBy("has_sponge", this.has(Items.SPONGE))
            .save(output)

        // Sponge Bottle drying
        SimpleCookingRecipeBuilder.smelting(
            Ingredient.of(ModItems.SPONGE_BOTTLE), RecipeCategory.BREWING, CookingBookCategory.MISC, ModItems.SPONGE_BOTTLE, 0f, 200)
            .unlockedBy("has_sponge_bottle", this.has(ModItems.SPONGE_BOTTLE))
            .save(output,"sponge_bottle_drying")

        // Surrounds a cauldron with four iron ingots in a plus shape, leaving the corners empty.
        ShapedRecipeBuilder.shaped(items, RecipeCategory.BREWING, ModItems.BREWING_CAULDRON)
            .pattern(" I ")
            .pattern("ICI")
            .pattern(" I ")
            .define('C', Items.CAULDRON)
            .define('I', Items.IRON_INGOT)
            .unlockedBy("has_cauldron", this.has(Items.CAULDRON))
            .save(output)
    }

    class Runner(
        output: PackOutput,
        lookupProvider: CompletableFuture<HolderLookup.Provider>,
    ) : RecipeProvider.Runner(output, lookupProvider) {
        override fun createRecipeProvider(
            provider: HolderLookup.Provider,
            output: RecipeOutput
        ): RecipeProvider {
            // Each call binds a new provider to the resolved lookup and output it is given.
            return PotionProcessingRecipeProvider(provider, output)
        }

        override fun getName(): String {
            return "Potion Processing Recipes"
        }
    }
}
