/*
 * Checks the mod's two usable items from a server player's main hand. The sponge bottle, when
 * empty, draws every active effect off the player. The redstone capsule's menu holds redstone
 * blocks and stores them back on the item when closed. The use helper puts the stack in the
 * selected slot before calling Item.use, because use is given the hand, not the stack.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.menu.RedstoneCapsuleMenu
import com.galvedex.potionprocessing.registry.ModItems
import com.galvedex.potionprocessing.screen.RedstoneCapsuleScreen
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.core.NonNullList
import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ItemsTest {
    private val player = ServerPlayer(ServerLevel())

    init {
        loadMod()
    }

    private fun use(stack: ItemStack) {
        player.inventory.setItem(player.inventory.selected, stack)
        stack.item.use(player.level(), player, InteractionHand.MAIN_HAND)
    }

    @Test
    fun `an empty sponge bottle soaks up all of the player's effects`() {
        val effects = listOf(MobEffectInstance(MobEffects.SPEED, 200), MobEffectInstance(MobEffects.POISON, 100, 1))
        effects.forEach(player::addEffect)
        val bottle = ItemStack(ModItems.SPONGE_BOTTLE.get())
        use(bottle)
        // The stored list keeps the effects in the order they were added, with durations and
        // amplifiers unchanged.
        assertEquals(effects, bottle[DataComponents.POTION_CONTENTS]!!.allEffects)
        assertTrue(player.activeEffects.isEmpty())
    }

    @Test
    fun `a filled bottle, or a player with no effects, changes nothing`() {
        val empty = ItemStack(ModItems.SPONGE_BOTTLE.get())
        use(empty)
        assertNull(empty[DataComponents.POTION_CONTENTS])

        val filled = stackOf(ModItems.SPONGE_BOTTLE.get(), contentsOf(MobEffectInstance(MobEffects.SPEED, 50)))
        player.addEffect(MobEffectInstance(MobEffects.POISON, 100))
        use(filled)
        assertEquals(contentsOf(MobEffectInstance(MobEffects.SPEED, 50)), filled[DataComponents.POTION_CONTENTS])
        // A filled bottle neither takes the player's poison nor changes its own contents.
        assertEquals(listOf(MobEffectInstance(MobEffects.POISON, 100)), player.activeEffects.toList())
    }

    @Test
    fun `the capsule's menu holds redstone blocks, moves them by shift-click and stores them on close`() {
        val capsule = capsuleWith(3)
        player.inventory.setItem(5, ItemStack(Items.REDSTONE_BLOCK, 10))
        player.inventory.setItem(6, ItemStack(Items.IRON_INGOT, 5))
        use(capsule)
        val menu = player.containerMenu as RedstoneCapsuleMenu
        // Slot 0 is the capsule's one slot, filled from the 3 blocks already stored in the item.
        assertEquals(3, menu.slots[0].item.count)
        // the client's menu, rebuilt from the extra data, reads the same hand; its screen opened with its texture
        val screen = player.screen as RedstoneCapsuleScreen
        assertEquals(3, screen.menu.slots[0].item.count)
        // its inventory label sits 12 above the inventory's first row, as in the game's other containers
        val labelY = AbstractContainerScreen::class.java.getDeclaredField("inventoryLabelY").apply { isAccessible = true }.getInt(screen)
        assertEquals(menu.slots[1].y - 12, labelY)

        val hotbar = 28 // after the capsule slot and three inventory rows
        menu.quickMoveStack(player, hotbar + 5)
        // Shift-clicking player slot 5 moves all 10 blocks in: 3 + 10 = 13.
        assertEquals(13, menu.slots[0].item.count)
        assertTrue(player.inventory.getItem(5).isEmpty)
        assertTrue(menu.quickMoveStack(player, hotbar + 6).isEmpty)
        assertFalse(menu.slots[0].mayPlace(player.inventory.getItem(6)))
        // Hotbar slot 0, where use put the capsule, cannot be picked up or quick-moved.
        assertFalse(menu.slots[hotbar].mayPickup(player))
        assertTrue(menu.quickMoveStack(player, hotbar).isEmpty)

        menu.quickMoveStack(player, 0)
        assertTrue(menu.slots[0].item.isEmpty)
        // Shift-clicking the capsule slot sends all 13 blocks to player slot 8, the last hotbar
        // slot.
        assertEquals(13, player.inventory.getItem(8).count)
        menu.quickMoveStack(player, hotbar + 8)
        player.closeContainer()
        val stored = NonNullList.withSize(1, ItemStack.EMPTY)
        // The blocks are moved back from slot 8 first, so closeContainer writes 13 of them into
        // the capsule's container component.
        capsule[DataComponents.CONTAINER]!!.copyInto(stored)
        assertTrue(stored[0].`is`(Items.REDSTONE_BLOCK) && stored[0].count == 13)
    }
}
