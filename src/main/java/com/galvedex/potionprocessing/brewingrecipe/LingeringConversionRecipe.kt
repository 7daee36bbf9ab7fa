/*
 * Turns a splash potion that has potion contents into a lingering potion when dragon's breath is
 * the ingredient, copying those contents unchanged onto a new stack. getOutput repeats both checks
 * itself, so any mismatched pair gives ItemStack.EMPTY.
 */
package com.galvedex.potionprocessing.brewingrecipe

import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.neoforged.neoforge.common.brewing.IBrewingRecipe

object LingeringConversionRecipe : IBrewingRecipe {
    /**
     * A splash potion with no POTION_CONTENTS component falls back to EMPTY and is rejected.
     */
    override fun isInput(input: ItemStack): Boolean =
        input.`is`(Items.SPLASH_POTION) && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY) != PotionContents.EMPTY

    override fun isIngredient(ingredient: ItemStack): Boolean =
        ingredient.`is`(Items.DRAGON_BREATH)

    override fun getOutput(input: ItemStack, ingredient: ItemStack): ItemStack {
        if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.EMPTY

        val contents = input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
        val output = ItemStack(Items.LINGERING_POTION)
        output.set(DataComponents.POTION_CONTENTS, contents)
        return output
    }
}
