// Stand-in for Minecraft: the screen of a container menu.
package net.minecraft.client.gui.screens.inventory

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

abstract class AbstractContainerScreen<T : AbstractContainerMenu>(val menu: T, val playerInventory: Inventory, val title: Component) {
    protected var imageWidth = 176
    protected var imageHeight = 166
    protected var leftPos = 0
    protected var topPos = 0
    protected var inventoryLabelY = imageHeight - 94

    protected abstract fun renderBg(guiGraphics: GuiGraphics, partialTick: Float, mouseX: Int, mouseY: Int)

    /**
     * Only calls renderBg, unlike Minecraft, whose render also draws slots, labels and tooltips.
     */
    fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) = renderBg(guiGraphics, partialTick, mouseX, mouseY)
}
