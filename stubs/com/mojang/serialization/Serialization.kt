// Stand-in for Mojang's DataFixerUpper: a codec carries values as they are.
package com.mojang.serialization

/**
 * This has no encode or decode, unlike the Codec interface in DataFixerUpper.
 */
class Codec<T> {
    fun listOf() = Codec<List<T>>()
}
