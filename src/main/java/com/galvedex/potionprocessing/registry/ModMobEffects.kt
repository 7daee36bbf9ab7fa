/*
 * Registers the instant teleport effect, which is backed by TeleportEffect, through a deferred mob
 * effect register.
 */
package com.galvedex.potionprocessing.registry

import com.galvedex.potionprocessing.mobeffect.TeleportEffect
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

//Mobeffect reg obj


object ModMobEffects {
    val MOB_EFFECTS: DeferredRegister<MobEffect> = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "potionprocessing")

    /**
     * Marked beneficial, with 0x9C269E as the effect's colour.
     */
    val INSTANT_TELEPORT: DeferredHolder<MobEffect, TeleportEffect> = MOB_EFFECTS.register(
        "instant_teleport",
        { _ ->
            TeleportEffect(
                MobEffectCategory.BENEFICIAL,
                0x9C269E
            )
        }
    )
}
