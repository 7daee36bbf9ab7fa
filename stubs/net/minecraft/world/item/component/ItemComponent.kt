// Stand-in for Minecraft: container contents and suspicious stew effects.
package net.minecraft.world.item.component

import net.minecraft.core.Holder
import net.minecraft.core.NonNullList
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.item.ItemStack

class ItemContainerContents private constructor(private val items: List<ItemStack>) {
    fun copyInto(list: NonNullList<ItemStack>) {
        for (i in list.indices) list[i] = items.getOrNull(i)?.copy() ?: ItemStack.EMPTY
    }

    companion object {
        val EMPTY = ItemContainerContents(listOf())

        fun fromItems(items: List<ItemStack>) = ItemContainerContents(items.map { it.copy() })
    }
}

data class SuspiciousStewEffects(private val effects: List<Entry>) {
    fun effects() = effects

    data class Entry(private val effect: Holder<MobEffect>, private val duration: Int) {
        fun effect() = effect

        fun duration() = duration
    }

    companion object {
        val EMPTY = SuspiciousStewEffects(listOf())
    }
}
