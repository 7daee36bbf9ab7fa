/*
 * Registers two potions built on the mod's instant teleport effect, each lasting one tick. The
 * strong one differs only in its amplifier.
 */
package com.galvedex.potionprocessing.registry

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.alchemy.Potion
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

//Potion reg obj


object ModPotions {
    val POTIONS: DeferredRegister<Potion> = DeferredRegister.create(BuiltInRegistries.POTION, "potionprocessing")

    //instantaneous effects last one tick
    val TELEPORTATION: DeferredHolder<Potion, Potion> = POTIONS.register(
        "teleportation",
        { _ -> Potion("teleportation", MobEffectInstance(ModMobEffects.INSTANT_TELEPORT, 1)) }
    )

    /**
     * Amplifier 1 is level II. BrewingTest expects this potion to move the drinker up to 16 blocks
     * instead of 8.
     */
    val STRONG_TELEPORTATION: DeferredHolder<Potion, Potion> = POTIONS.register(
        "strong_teleportation",
        { _ -> Potion("strong_teleportation", MobEffectInstance(ModMobEffects.INSTANT_TELEPORT, 1, 1)) }
    )
}
