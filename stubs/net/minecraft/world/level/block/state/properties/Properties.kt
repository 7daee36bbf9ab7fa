// Stand-in for Minecraft: block state properties and their values.
package net.minecraft.world.level.block.state.properties

abstract class Property<T : Any>(val name: String, val possibleValues: List<T>)

class IntegerProperty private constructor(name: String, values: List<Int>) : Property<Int>(name, values) {
    companion object {
        /**
         * Unlike Minecraft, this accepts a negative min or a max not above min.
         */
        fun create(name: String, min: Int, max: Int) = IntegerProperty(name, (min..max).toList())
    }
}

class BooleanProperty private constructor(name: String) : Property<Boolean>(name, listOf(true, false)) {
    companion object {
        fun create(name: String) = BooleanProperty(name)
    }
}
