// Stand-in for Minecraft: the sounds the mod names (nothing is played).
package net.minecraft.sounds

class SoundEvent(val location: String)

object SoundEvents {
    val BOTTLE_EMPTY = SoundEvent("item.bottle.empty")
    val BOTTLE_FILL = SoundEvent("item.bottle.fill")
    val BREWING_STAND_BREW = SoundEvent("block.brewing_stand.brew")
    val FIRE_EXTINGUISH = SoundEvent("block.fire.extinguish")
    val LAVA_EXTINGUISH = SoundEvent("block.lava.extinguish")
}

enum class SoundSource { BLOCKS }
