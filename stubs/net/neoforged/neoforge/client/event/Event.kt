// Stand-in for NeoForge: the events that collect menu screens and block tint sources.
package net.neoforged.neoforge.client.event

import net.minecraft.client.color.block.BlockTintSource
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.level.block.Block
import net.neoforged.bus.api.Event

typealias ScreenConstructor = (AbstractContainerMenu, Inventory, Component) -> AbstractContainerScreen<*>

class RegisterMenuScreensEvent(private val screens: MutableMap<MenuType<*>, ScreenConstructor>) : Event() {
    @Suppress("UNCHECKED_CAST")
    fun <M : AbstractContainerMenu, U : AbstractContainerScreen<M>> register(type: MenuType<out M>, constructor: (M, Inventory, Component) -> U) {
        // A repeat registration replaces the earlier one here; Minecraft throws on a duplicate.
        screens[type] = { menu, inventory, title -> constructor(menu as M, inventory, title) }
    }
}

object RegisterColorHandlersEvent {
    class BlockTintSources(private val sources: MutableMap<Block, List<BlockTintSource>>) : Event() {
        fun register(sources: List<BlockTintSource>, vararg blocks: Block) = blocks.forEach { this.sources[it] = sources }
    }
}
