// Stand-in for Minecraft: containers, hands, interaction results and menu providers.
package net.minecraft.world

import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

interface Container {
    fun getItem(slot: Int): ItemStack

    fun setItem(slot: Int, stack: ItemStack)

    fun setChanged() {}

    fun startOpen(player: Player) {}

    fun stopOpen(player: Player) {}
}

class SimpleContainer(size: Int) : Container {
    private val items = NonNullList.withSize(size, ItemStack.EMPTY)

    override fun getItem(slot: Int) = items[slot]

    /**
     * Stores the stack as given, while Minecraft's SimpleContainer also caps its count and calls
     * setChanged.
     */
    override fun setItem(slot: Int, stack: ItemStack) {
        items[slot] = stack
    }
}

enum class InteractionHand { MAIN_HAND, OFF_HAND }

enum class InteractionResult { SUCCESS, FAIL, PASS }

class SimpleMenuProvider(
    private val menuConstructor: (Int, Inventory, Player) -> AbstractContainerMenu,
    val displayName: Component,
) {
    fun createMenu(containerId: Int, inventory: Inventory, player: Player) = menuConstructor(containerId, inventory, player)
}
