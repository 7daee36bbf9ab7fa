/*
 * Makes the redstone capsule a single-stack item that opens a RedstoneCapsuleMenu when used, tied
 * to the hand holding it.
 */
package com.galvedex.potionprocessing.item

import com.galvedex.potionprocessing.menu.RedstoneCapsuleMenu
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level

class RedstoneCapsuleItem(properties: Properties) : Item(properties.stacksTo(1)) {
    override fun use(
        level: Level,
        player: Player,
        hand: InteractionHand
    ): InteractionResult {
        // Only the server opens the menu, yet both sides return SUCCESS so the use counts on each.
        if (!level.isClientSide && player is ServerPlayer) {
            val provider = SimpleMenuProvider(
                { containerId, inventory, _ -> RedstoneCapsuleMenu(containerId, inventory, hand) },
                Component.translatable("container.potionprocessing.redstone_capsule")
            )
            // The hand is written into the opening data so the client can build its matching menu
            // for the same hand.
            player.openMenu(provider, { buf: RegistryFriendlyByteBuf ->
                buf.writeEnum(hand)
            })
        }
        return InteractionResult.SUCCESS
    }
}
