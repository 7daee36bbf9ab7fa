// Stand-in for Minecraft: saved values written to and read from a compound tag.
package net.minecraft.world.level.storage

import com.mojang.serialization.Codec
import net.minecraft.nbt.CompoundTag
import java.util.Optional

class ValueOutput(private val tag: CompoundTag) {
    fun <T : Any> store(key: String, codec: Codec<T>, value: T) {
        // Codec ignored, value kept unencoded.
        tag[key] = value
    }

    fun putInt(key: String, value: Int) {
        tag[key] = value
    }
}

class ValueInput(private val tag: CompoundTag) {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> read(key: String, codec: Codec<T>) = Optional.ofNullable(tag[key] as T?)

    fun getIntOr(key: String, default: Int) = tag[key] as? Int ?: default
}
