/*
 * Registers the redstone capsule's menu type through a deferred register. On the client, the
 * factory rebuilds the menu from the opening packet's extra data, so the capsule item has to write
 * exactly one InteractionHand enum into that buffer for readEnum to read back.
 */
package com.galvedex.potionprocessing.registry

import com.galvedex.potionprocessing.menu.RedstoneCapsuleMenu
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.InteractionHand
import net.minecraft.world.inventory.MenuType
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

//Menu reg obj


object ModMenus {
    val MENUS: DeferredRegister<MenuType<*>> = DeferredRegister.create(BuiltInRegistries.MENU, "potionprocessing")

    //client side menu reads the hand the capsule item writes into the extra data
    val REDSTONE_CAPSULE: DeferredHolder<MenuType<*>, MenuType<RedstoneCapsuleMenu>> = MENUS.register(
        "redstone_capsule",
        { _ ->
            IMenuTypeExtension.create { containerId, inventory, buf ->
                RedstoneCapsuleMenu(containerId, inventory, buf.readEnum(InteractionHand::class.java))
            }
        }
    )
}
