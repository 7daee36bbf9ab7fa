/*
 * Makes the sponge bottle a single-stack item. When used on the server, it moves every active
 * effect off the player and stores them as custom effects in the bottle's potion contents.
 */
package com.galvedex.potionprocessing.item

import net.minecraft.core.component.DataComponents
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.level.Level
import java.util.Optional

class SpongeBottleItem(properties: Properties) : Item(properties.stacksTo(1)) {
    override fun use(
        level: Level,
        player: Player,
        hand: InteractionHand
    ): InteractionResult {
        val stack = player.getItemInHand(hand)
        if (!level.isClientSide) {
            // absorb all of the player's active effects into an empty bottle
            val playerEffects: List<MobEffectInstance> = player.activeEffects.map { MobEffectInstance(it) }
            val stackContents: PotionContents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
            // Does nothing if the player has no effects or the bottle already holds contents, so a
            // filled bottle is never overwritten; two active effects give two custom effects and
            // no base potion.
            if (playerEffects.isNotEmpty() && stackContents == PotionContents.EMPTY) {
                stack.set(DataComponents.POTION_CONTENTS, PotionContents(Optional.empty(), Optional.empty(), playerEffects, Optional.empty()))
                player.removeAllEffects()
            }

        }
        return InteractionResult.SUCCESS
    }
}
