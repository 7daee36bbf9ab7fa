// Stand-in for Minecraft: model templates and item model definitions.
package net.minecraft.client.data.models.model

import com.google.gson.JsonObject
import net.minecraft.resources.Identifier

class ModelTemplate(private val parent: Identifier, private val textureSlot: String) {
    /**
     * Returns the JSON, whereas the game's create writes it through a consumer.
     */
    fun create(texture: Identifier) = JsonObject().apply {
        addProperty("parent", parent.toString())
        add("textures", JsonObject().apply { addProperty(textureSlot, texture.toString()) })
    }
}

object ModelTemplates {
    val FLAT_ITEM = ModelTemplate(Identifier.withDefaultNamespace("item/generated"), "layer0")
}

object ItemModelUtils {
    fun plainModel(model: Identifier) = JsonObject().apply {
        addProperty("type", "minecraft:model")
        addProperty("model", model.toString())
    }
}
