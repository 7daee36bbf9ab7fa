// Stand-in for Minecraft: the server's level and player.
package net.minecraft.server.level

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.level.Level
import net.neoforged.fml.ModLoader

class ServerLevel : Level(false)

class ServerPlayer(level: ServerLevel) : Player(level) {
    var containerMenu: AbstractContainerMenu? = null
    var screen: AbstractContainerScreen<*>? = null

    /** Opens the provider's menu, then, as the client would, a menu of its type from the extra data and its screen. */
    fun openMenu(provider: SimpleMenuProvider, extraData: (RegistryFriendlyByteBuf) -> Unit) {
        // Container id is always 1 here; the game counts up per menu.
        val menu = provider.createMenu(1, inventory, this)
        containerMenu = menu
        val clientMenu = menu.type.create(menu.containerId, inventory, RegistryFriendlyByteBuf().also(extraData))
        screen = ModLoader.screens.getValue(menu.type)(clientMenu, inventory, provider.displayName)
            .also { it.render(GuiGraphics(), 0, 0, 0f) }
    }

    fun closeContainer() {
        containerMenu?.removed(this)
        containerMenu = null
        screen = null
    }
}
