/*
 * Lengthens every effect on a drinkable potion by one second per redstone held in a redstone
 * capsule ingredient. isIngredient and getOutput both read the first slot of the capsule's
 * container component. getOutput then repeats both checks, rebuilds the effect list with the new
 * durations and writes it back onto a copy of the input.
 */
package com.galvedex.potionprocessing.brewingrecipe

import com.galvedex.potionprocessing.registry.ModItems
import net.minecraft.core.NonNullList
import net.minecraft.core.component.DataComponents
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.component.ItemContainerContents
import net.neoforged.neoforge.common.brewing.IBrewingRecipe
import java.util.Optional

object RedstoneCapsuleBrewingRecipe : IBrewingRecipe {
    override fun isInput(input: ItemStack): Boolean =
        input.`is`(Items.POTION) && input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY) != PotionContents.EMPTY

    override fun isIngredient(ingredient: ItemStack): Boolean {
        if (!ingredient.`is`(ModItems.REDSTONE_CAPSULE.get())) return false
        val contents = ingredient.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
        // The one-element list receives only the first stored stack, so only slot 0 counts.
        val items = NonNullList.withSize(1, ItemStack.EMPTY)
        contents.copyInto(items)
        // An empty capsule leaves ItemStack.EMPTY in the slot, whose count is 0, so the capsule is
        // rejected.
        return items[0].count > 0
    }

    override fun getOutput(input: ItemStack, ingredient: ItemStack): ItemStack {
        if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.EMPTY

        val contents = ingredient.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
        val items = NonNullList.withSize(1, ItemStack.EMPTY)
        contents.copyInto(items)
        val redstoneCount = items[0].count
        if (redstoneCount <= 0) return ItemStack.EMPTY

        val potionContents = input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
        if (potionContents == PotionContents.EMPTY) return ItemStack.EMPTY

        // Each redstone adds one second, capped at 4800 ticks but never shortening an effect
        val bonusTicks = redstoneCount * 20
        val newEffects = potionContents.allEffects.map { effect ->
            MobEffectInstance(
                effect.effect,
                maxOf(effect.duration, minOf(4800, effect.duration + bonusTicks)),
                effect.amplifier,
                effect.isAmbient,
                effect.isVisible,
                effect.showIcon()
            )
        }

        // Copying keeps the input's other components. The base potion is dropped because
        // allEffects already includes its effects, which now sit in the custom list. The custom
        // color is kept.
        val output = input.copy()
        output.set(
            DataComponents.POTION_CONTENTS,
            PotionContents(Optional.empty(), potionContents.customColor(), newEffects, Optional.empty())
        )
        return output
    }
}
