/*
 * Brews a thick potion with a sponge bottle that holds potion contents into a drinkable potion
 * that carries the bottle's contents. The input's own contents are used only for the thick check.
 * Each call that passes both checks writes an info log line.
 */
package com.galvedex.potionprocessing.brewingrecipe

import com.galvedex.potionprocessing.PotionProcessing
import com.galvedex.potionprocessing.registry.ModItems
import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.alchemy.Potions
import net.neoforged.neoforge.common.brewing.IBrewingRecipe

object SpongeBottleBrewingRecipe : IBrewingRecipe {
    override fun isInput(input: ItemStack): Boolean =
        input.`is`(Items.POTION) && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
            .`is`(Potions.THICK)

    /**
     * A sponge bottle with no POTION_CONTENTS component falls back to EMPTY and is rejected.
     */
    override fun isIngredient(ingredient: ItemStack): Boolean =
        ingredient.`is`(ModItems.SPONGE_BOTTLE) && ingredient.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY) != PotionContents.EMPTY

    override fun getOutput(input: ItemStack, ingredient: ItemStack): ItemStack {
        if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.EMPTY

        PotionProcessing.LOGGER.info("SpongeBottleBrewingRecipe.getOutput fired")
        val contents = ingredient.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
        if (contents == PotionContents.EMPTY) return ItemStack.EMPTY

        // A new stack is built instead of copying the thick potion, so none of the input's other
        // components carry over.
        val output = ItemStack(Items.POTION)
        output.set(DataComponents.POTION_CONTENTS, contents)
        return output
    }
}
