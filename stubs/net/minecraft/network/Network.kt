// Stand-in for Minecraft: the connection and the buffer of a menu's extra data.
package net.minecraft.network

class Connection

class RegistryFriendlyByteBuf {
    private val ordinals = ArrayDeque<Int>()

    fun writeEnum(value: Enum<*>) = apply { ordinals.addLast(value.ordinal) }

    fun <T : Enum<T>> readEnum(type: Class<T>): T = type.enumConstants[ordinals.removeFirst()]
}
