/*
 * Brews a mundane potion with suspicious stew into a drinkable potion whose custom effects are the
 * stew's effects. getOutput repeats both item checks and reads the stew's effect list. It turns
 * each entry into an effect instance and builds contents with no base potion and no custom color.
 */
package com.galvedex.potionprocessing.brewingrecipe

import net.minecraft.core.component.DataComponents
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.item.component.SuspiciousStewEffects
import net.neoforged.neoforge.common.brewing.IBrewingRecipe
import java.util.Optional

object SuspiciousStewBrewingRecipe : IBrewingRecipe {
    override fun isInput(input: ItemStack): Boolean {
        return input.`is`(Items.POTION) && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).`is`(
            Potions.MUNDANE
        )
    }

    override fun isIngredient(ingredient: ItemStack): Boolean {
        return ingredient.`is`(Items.SUSPICIOUS_STEW)
    }

    override fun getOutput(input: ItemStack, ingredient: ItemStack): ItemStack {
        if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.EMPTY

        val stewResult = ingredient.getOrDefault(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.EMPTY)
        // isIngredient accepts any suspicious stew, but a stew with no effects component compares
        // equal to EMPTY here and gives no brew.
        if (stewResult == SuspiciousStewEffects.EMPTY) return ItemStack.EMPTY
        val stewEffects = stewResult.effects()

        // Only the effect and its duration come from each stew entry. The amplifier and flags keep
        // the constructor defaults, so every effect is level I.
        val inputEffects = stewEffects.map { MobEffectInstance(it.effect(), it.duration()) }

        val output = ItemStack(Items.POTION)
        output.set(
            DataComponents.POTION_CONTENTS,
            PotionContents(Optional.empty(), Optional.empty(), inputEffects, Optional.empty())
        )
        return output
    }
}
