// Stand-in for Minecraft: ingredients and cooking book categories.
package net.minecraft.world.item.crafting

import net.minecraft.world.item.Item
import net.minecraft.world.level.ItemLike

class Ingredient private constructor(val item: Item) {
    companion object {
        fun of(item: ItemLike) = Ingredient(item.asItem())
    }
}

enum class CookingBookCategory { MISC }
