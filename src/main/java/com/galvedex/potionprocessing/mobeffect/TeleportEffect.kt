package com.galvedex.potionprocessing.mobeffect

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.InstantaneousMobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.consume_effects.TeleportRandomlyConsumeEffect

//mob effect class


class TeleportEffect(category: MobEffectCategory , color: Int) : InstantaneousMobEffect(category, color) {
    override fun applyEffectTick(
        serverLevel: ServerLevel,
        mob: LivingEntity,
        amplification: Int
    ): Boolean { //server tick, uses the vanilla chorus fruit random teleport implementation to get vanilla logic
        // Range grows 16 blocks per level: amplifier 0 gives 16, amplifier 1 gives 32.
        val teleport = TeleportRandomlyConsumeEffect(
            16f * (amplification+1)
        )
        // No item is consumed, so an empty stack is passed.
        return teleport.apply(serverLevel,ItemStack.EMPTY,mob)
    }
}
