// Stand-in for Minecraft: players, their inventory and abilities.
package net.minecraft.world.entity.player

import net.minecraft.core.NonNullList
import net.minecraft.world.Container
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

open class Player(level: Level) : LivingEntity(level) {
    val inventory = Inventory(this)
    val abilities = Abilities()
    val dropped = mutableListOf<ItemStack>()

    fun getItemInHand(hand: InteractionHand) =
        inventory.getItem(if (hand == InteractionHand.MAIN_HAND) inventory.selected else Inventory.SLOT_OFFHAND)

    fun drop(stack: ItemStack, throwRandomly: Boolean) {
        dropped += stack
    }
}

class Abilities {
    var instabuild = false
}

class Inventory(val player: Player) : Container {
    private val items = NonNullList.withSize(SLOT_OFFHAND + 1, ItemStack.EMPTY)
    var selected = 0

    override fun getItem(slot: Int) = items[slot]

    override fun setItem(slot: Int, stack: ItemStack) {
        items[slot] = stack
    }

    /** Merges into matching stacks, then fills empty slots; true when all of the stack went in. */
    fun add(stack: ItemStack): Boolean {
        // Slots fill in index order, while Minecraft first tops up the selected and offhand slots
        // and returns true when any part went in.
        for (i in 0 until MAIN_SIZE) {
            val there = items[i]
            if (!there.isEmpty && ItemStack.isSameItemSameComponents(there, stack)) {
                val moved = minOf(stack.count, there.maxStackSize - there.count)
                there.grow(moved)
                stack.shrink(moved)
            }
        }
        for (i in 0 until MAIN_SIZE) {
            if (!stack.isEmpty && items[i].isEmpty) items[i] = stack.split(stack.maxStackSize)
        }
        return stack.isEmpty
    }

    companion object {
        const val MAIN_SIZE = 36
        const val SLOT_OFFHAND = 40
    }
}
