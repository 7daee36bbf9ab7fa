// Stand-in for Minecraft: mob effects and their instances.
package net.minecraft.world.effect

import net.minecraft.core.Holder
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity

open class MobEffect(val category: MobEffectCategory, val color: Int) {
    open fun isInstantenous() = false

    open fun applyEffectTick(serverLevel: ServerLevel, mob: LivingEntity, amplification: Int) = true

    /**
     * Runs one tick, as Minecraft does, but Minecraft's version also takes the source entities and
     * a health scale.
     */
    fun applyInstantenousEffect(level: ServerLevel, entity: LivingEntity, amplifier: Int) {
        applyEffectTick(level, entity, amplifier)
    }
}

open class InstantaneousMobEffect(category: MobEffectCategory, color: Int) : MobEffect(category, color) {
    override fun isInstantenous() = true
}

enum class MobEffectCategory { BENEFICIAL, HARMFUL }

data class MobEffectInstance(
    val effect: Holder<MobEffect>,
    val duration: Int,
    val amplifier: Int = 0,
    val isAmbient: Boolean = false,
    val isVisible: Boolean = true,
    private val showIcon: Boolean = isVisible,
) {
    constructor(other: MobEffectInstance) :
        this(other.effect, other.duration, other.amplifier, other.isAmbient, other.isVisible, other.showIcon)

    fun showIcon() = showIcon
}

object MobEffects {
    val SPEED = register("speed", MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF))
    val POISON = register("poison", MobEffect(MobEffectCategory.HARMFUL, 0x87A363))

    private fun register(name: String, effect: MobEffect) =
        Holder.direct(BuiltInRegistries.MOB_EFFECT.register(Identifier.withDefaultNamespace(name), effect))
}
