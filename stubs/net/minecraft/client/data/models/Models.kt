// Stand-in for Minecraft: the model provider and its block and item generators.
package net.minecraft.client.data.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator
import net.minecraft.client.data.models.model.ItemModelUtils
import net.minecraft.client.data.models.model.ModelTemplate
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import java.util.function.BiConsumer
import java.util.function.Consumer

class BlockModelGenerators(val blockStateOutput: Consumer<MultiVariantGenerator>) {
    companion object {
        fun plainVariant(model: Identifier) = JsonObject().apply { addProperty("model", model.toString()) }
    }
}

class ItemModelGenerators(val itemModelOutput: BiConsumer<Item, JsonObject>, private val modelOutput: BiConsumer<Identifier, JsonObject>) {
    fun generateFlatItem(item: Item, template: ModelTemplate) {
        val model = BuiltInRegistries.ITEM.getKey(item)!!.withPrefix("item/")
        modelOutput.accept(model, template.create(model))
        itemModelOutput.accept(item, ItemModelUtils.plainModel(model))
    }
}

abstract class ModelProvider(private val output: PackOutput, private val modId: String) : DataProvider {
    abstract fun registerModels(blockModels: BlockModelGenerators, itemModels: ItemModelGenerators)

    override fun getName() = "Model Definitions: $modId"

    /**
     * This run takes no cache and writes each file at once, unlike the game's
     * DataProvider.run(CachedOutput), which returns a CompletableFuture.
     */
    override fun run() = registerModels(
        BlockModelGenerators { write("blockstates", BuiltInRegistries.BLOCK.getKey(it.block)!!, it.json) },
        ItemModelGenerators(
            { item, model -> write("items", BuiltInRegistries.ITEM.getKey(item)!!, JsonObject().apply { add("model", model) }) },
            { id, model -> write("models", id, model) },
        ),
    )

    private fun write(kind: String, id: Identifier, json: JsonElement) =
        output.writeJson("assets/${id.namespace}/$kind/${id.path}.json", json)
}
