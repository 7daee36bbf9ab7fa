// Stand-in for Minecraft: entities with a position and active effects.
package net.minecraft.world.entity

import net.minecraft.core.Holder
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.level.Level

open class Entity(private val level: Level) {
    var x = 0.0
    var y = 0.0
    var z = 0.0

    fun level() = level

    fun teleportTo(x: Double, y: Double, z: Double) {
        this.x = x
        this.y = y
        this.z = z
    }
}

open class LivingEntity(level: Level) : Entity(level) {
    private val effects = LinkedHashMap<Holder<MobEffect>, MobEffectInstance>()
    val activeEffects: Collection<MobEffectInstance> get() = effects.values

    fun addEffect(effect: MobEffectInstance) {
        // Replaces any instance of that effect, while Minecraft merges into it, keeping the
        // stronger or longer one.
        effects[effect.effect] = effect
    }

    fun removeAllEffects(): Boolean = effects.isNotEmpty().also { effects.clear() }
}
