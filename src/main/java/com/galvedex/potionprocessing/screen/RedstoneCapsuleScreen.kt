/*
 * Draws the capsule menu's screen as one background texture blitted at the panel's corner, leaving
 * slots, labels and centring to AbstractContainerScreen.
 */
package com.galvedex.potionprocessing.screen

import com.galvedex.potionprocessing.menu.RedstoneCapsuleMenu
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.player.Inventory

//screen of the capsule menu, sized like the hopper whose slot layout the menu follows

class RedstoneCapsuleScreen(
    menu: RedstoneCapsuleMenu,
    inventory: Inventory,
    title: Component,
) : AbstractContainerScreen<RedstoneCapsuleMenu>(menu, inventory, title) {

    init {
        // This is set in the constructor so that leftPos and topPos, which are computed later when
        // the screen initialises, centre the 133-high panel rather than one of the default height.
        imageHeight = 133
        // 133 - 94 = 39. ItemsTest checks that this sits 12 above the menu's first player slot.
        inventoryLabelY = imageHeight - 94
    }

    override fun renderBg(guiGraphics: GuiGraphics, partialTick: Float, mouseX: Int, mouseY: Int) {
        guiGraphics.blit(TEXTURE, leftPos, topPos, 0f, 0f, imageWidth, imageHeight, 256, 256)
    }

    companion object {
        private val TEXTURE = Identifier.fromNamespaceAndPath("potionprocessing", "textures/gui/redstone_capsule.png")
    }
}
