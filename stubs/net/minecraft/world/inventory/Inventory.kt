// Stand-in for Minecraft: menus, their slots and menu types.
package net.minecraft.world.inventory

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class MenuType<T : AbstractContainerMenu>(private val factory: (Int, Inventory, RegistryFriendlyByteBuf) -> T) {
    fun create(containerId: Int, inventory: Inventory, data: RegistryFriendlyByteBuf) = factory(containerId, inventory, data)
}

abstract class AbstractContainerMenu(val type: MenuType<*>, val containerId: Int) {
    val slots = mutableListOf<Slot>()

    protected fun addSlot(slot: Slot) = slot.also { slots += it }

    abstract fun stillValid(player: Player): Boolean

    abstract fun quickMoveStack(player: Player, index: Int): ItemStack

    /**
     * Does nothing here, while Minecraft's removed gives the stack held on the cursor back to the
     * player.
     */
    open fun removed(player: Player) {}

    /** Moves [stack] into slots start until end: first onto matching stacks, then into empty slots that take it. */
    protected fun moveItemStackTo(stack: ItemStack, start: Int, end: Int, reverse: Boolean): Boolean {
        val order = if (reverse) (start until end).reversed() else start until end
        var moved = false
        for (i in order) {
            val there = slots[i].item
            if (!stack.isEmpty && !there.isEmpty && ItemStack.isSameItemSameComponents(there, stack)) {
                // Only the item's stack size limits this, while Minecraft also respects the slot's
                // maximum.
                val count = minOf(stack.count, there.maxStackSize - there.count)
                if (count > 0) {
                    there.grow(count)
                    stack.shrink(count)
                    slots[i].setChanged()
                    moved = true
                }
            }
        }
        for (i in order) {
            if (!stack.isEmpty && slots[i].item.isEmpty && slots[i].mayPlace(stack)) {
                slots[i].set(stack.split(stack.maxStackSize))
                moved = true
            }
        }
        return moved
    }
}

open class Slot(val container: Container, private val slot: Int, val x: Int, val y: Int) {
    val item: ItemStack get() = container.getItem(slot)

    fun hasItem() = !item.isEmpty

    open fun mayPlace(stack: ItemStack) = true

    open fun mayPickup(player: Player) = true

    fun set(stack: ItemStack) {
        container.setItem(slot, stack)
        setChanged()
    }

    fun setChanged() = container.setChanged()

    open fun onTake(player: Player, stack: ItemStack) = setChanged()
}
