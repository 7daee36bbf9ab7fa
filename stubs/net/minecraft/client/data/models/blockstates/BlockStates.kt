// Stand-in for Minecraft: a block's variants by property value.
package net.minecraft.client.data.models.blockstates

import com.google.gson.JsonObject
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.Property

class MultiVariantGenerator private constructor(val block: Block) {
    val json = JsonObject()

    /**
     * Unlike the game's version, there is no check that the block has this property.
     */
    fun with(dispatch: PropertyDispatch<*>) = apply { json.add("variants", dispatch.variants) }

    companion object {
        fun dispatch(block: Block) = MultiVariantGenerator(block)
    }
}

class PropertyDispatch<T : Any> private constructor(private val property: Property<T>) {
    val variants = JsonObject()

    fun select(value: T, variant: JsonObject) = apply { variants.add("${property.name}=$value", variant) }

    companion object {
        fun <T : Any> initial(property: Property<T>) = PropertyDispatch(property)
    }
}
