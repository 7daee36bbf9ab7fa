// Stand-in for Minecraft: colour and construction helpers.
package net.minecraft.util

object ARGB {
    fun opaque(color: Int) = color or 0xFF000000.toInt()
}

object Util {
    fun <T> make(factory: () -> T): T = factory()
}
