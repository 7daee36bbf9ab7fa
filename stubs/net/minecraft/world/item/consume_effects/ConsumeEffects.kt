// Stand-in for Minecraft: the chorus fruit's random teleport.
package net.minecraft.world.item.consume_effects

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import kotlin.random.Random

class TeleportRandomlyConsumeEffect(private val diameter: Float) {
    /** Moves the entity to a random spot within [diameter] of where it stands, centred on it. */
    fun apply(level: Level, stack: ItemStack, entity: LivingEntity): Boolean {
        val reach = diameter / 2.0
        // One unchecked jump, unlike Minecraft's checked retries.
        entity.teleportTo(
            entity.x + Random.nextDouble(-reach, reach),
            entity.y + Random.nextDouble(-reach, reach),
            entity.z + Random.nextDouble(-reach, reach),
        )
        return true
    }
}
