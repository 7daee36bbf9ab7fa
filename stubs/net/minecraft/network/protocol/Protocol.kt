// Stand-in for Minecraft: a packet handled by its listener.
package net.minecraft.network.protocol

interface Packet<T> {
    fun handle(listener: T)
}
