// Stand-in for NeoForge: menu types whose client side reads extra data.
package net.neoforged.neoforge.common.extensions

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType

interface IMenuTypeExtension {
    companion object {
        fun <T : AbstractContainerMenu> create(factory: (Int, Inventory, RegistryFriendlyByteBuf) -> T) = MenuType(factory)
    }
}
