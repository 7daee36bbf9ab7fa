/*
 * Lets a player edit the single item slot stored inside a capsule stack held in one hand. The
 * constructor copies the stack's container component into a one-slot SimpleContainer, then adds
 * the capsule slot followed by 27 main-inventory slots and 9 hotbar slots. While the menu is open,
 * the slot is the only live copy of the contents. On close, the server writes the slot back onto
 * the same held stack. GuardedSlot locks that exact stack so it cannot be moved while it is being
 * edited.
 */
package com.galvedex.potionprocessing.menu

import com.galvedex.potionprocessing.registry.ModMenus
import net.minecraft.core.NonNullList
import net.minecraft.core.component.DataComponents
import net.minecraft.world.Container
import net.minecraft.world.InteractionHand
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.ItemContainerContents

class RedstoneCapsuleMenu(
    id: Int,
    playerInventory: Inventory,
    hand: InteractionHand,
) : AbstractContainerMenu(ModMenus.REDSTONE_CAPSULE.get(), id) {

    private val player: Player = playerInventory.player

    /**
     * Holds the capsule contents while the menu is open; nothing reaches the item until removed
     * runs.
     */
    private val inventory = SimpleContainer(1)

    //the capsule stack held in the given hand
    private val trackedStack: ItemStack = player.getItemInHand(hand)

    init {
        //get capsule contents
        val contents = trackedStack.getOrDefault(
            DataComponents.CONTAINER,
            ItemContainerContents.EMPTY,
        )

        //load capsule contents
        val items = NonNullList.withSize(1, ItemStack.EMPTY)
        // The list has one entry to match the single capsule slot, so only one stored stack is
        // loaded into slot 0.
        contents.copyInto(items)
        inventory.setItem(0, items[0])
        inventory.startOpen(player)

        //capsule slot
        addSlot(object :
                Slot(inventory,0,80,20){
                // Only redstone blocks fit, and quickMoveStack checks the same item before it
                // tries this slot.
                override fun mayPlace(stack: ItemStack): Boolean =
                    stack.`is`(Items.REDSTONE_BLOCK)
            })

        //player inventory that the player sees
        for (row in 0..2) {
            for (col in 0..8) {
                // Container index col+row*9+9 covers main inventory slots 9–35; for example, row
                // 1, col 2 gives index 20 drawn at x=44, y=69.
                addSlot(GuardedSlot(playerInventory,
                    col+row*9+9,
                    8+col*18,
                    51+row*18))
            }
        }

        //player hotbar
        for (col in 0..8) {
            // Hotbar slots 0–8 end up as menu slots 28–36, after the capsule slot 0 and the main
            // slots 1–27.
            addSlot(GuardedSlot(playerInventory,col,
                8+col*18,
                109))
        }

    }

    //menu always stays valid
    override fun stillValid(player: Player): Boolean = true

    //stores capsule contents when the menu is closed
    override fun removed(player: Player) {
        super.removed(player)
        // Pairs with startOpen in init.
        inventory.stopOpen(player)

        //server side contents storing
        if (!player.level().isClientSide) {
            val items = NonNullList.withSize(1, ItemStack.EMPTY)
            items[0] = inventory.getItem(0)
            // Rewrites the component on every server-side close, even when nothing changed; an
            // empty slot is stored as an empty entry.
            trackedStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items))
        }
    }

    //shift-click transfer between capsule and player slots
    override fun quickMoveStack(player: Player, index: Int): ItemStack {
        // An out-of-range index moves nothing.
        val slot = slots.getOrNull(index) ?: return ItemStack.EMPTY
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY

        val stack = slot.item
        val original = stack.copy()
        val capsuleSlot = 0
        val playerInventoryStart = 1
        // slots.size is 37, so the exclusive end takes in every player slot.
        val playerInventoryEnd = slots.size

        //first check capsules
        if (index == capsuleSlot) {
            //capsule to player slots
            if (!moveItemStackTo(stack, playerInventoryStart, playerInventoryEnd, true)) {
                // The reversed search fills from the hotbar end first; if no stack could be
                // placed, the click does nothing.
                return ItemStack.EMPTY
            }
        } else {
            //player slot to capsules
            if (stack.`is`(Items.REDSTONE_BLOCK) &&
                !moveItemStackTo(stack, capsuleSlot, capsuleSlot + 1, false)) {
                // A stack that is not a redstone block skips the move and returns EMPTY at the
                // count check below.
                return ItemStack.EMPTY
            }
        }

        if (stack.isEmpty) {
            slot.set(ItemStack.EMPTY)
        } else {
            slot.setChanged()
        }

        // An unchanged count means nothing moved, and EMPTY tells the caller to stop.
        if (stack.count == original.count) {
            return ItemStack.EMPTY
        }

        slot.onTake(player, stack)
        return original
    }

    private inner class GuardedSlot(
        container: Container,
        index: Int,
        x: Int,
        y: Int,
    ) : Slot(container, index, x, y) {

        //player cant take out capsule
        override fun mayPickup(player: Player): Boolean {
            // The identity check locks only the exact held stack object, not equal copies, so
            // other capsules stay movable.
            if (item === trackedStack) return false
            return super.mayPickup(player)
        }
    }
}
