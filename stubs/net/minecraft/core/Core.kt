// Stand-in for Minecraft: positions, holders, lists and registries.
package net.minecraft.core

import net.minecraft.resources.Identifier

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    fun below() = BlockPos(x, y - 1, z)
}

interface Holder<T> {
    fun value(): T

    private data class Direct<T>(private val value: T) : Holder<T> {
        override fun value() = value
    }

    companion object {
        fun <T> direct(value: T): Holder<T> = Direct(value)
    }
}

object HolderLookup {
    class Provider {
        fun <T : Any> lookupOrThrow(registry: Registry<T>) = registry
    }
}

class NonNullList<E> private constructor(list: MutableList<E>) : MutableList<E> by list {
    companion object {
        fun <E> withSize(size: Int, default: E) = NonNullList(MutableList(size) { default })
    }
}

class Registry<T : Any>(val name: String) {
    private val entries = LinkedHashMap<Identifier, T>()
    val keySet: Set<Identifier> get() = entries.keys

    /**
     * A repeated id silently replaces the entry here, while Minecraft's registry throws on
     * duplicates.
     */
    fun <V : T> register(id: Identifier, value: V): V = value.also { entries[id] = it }

    fun getKey(value: T): Identifier? = entries.entries.firstOrNull { it.value === value }?.key
}
