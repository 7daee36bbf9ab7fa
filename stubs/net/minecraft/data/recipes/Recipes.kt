// Stand-in for Minecraft: recipe builders and the recipe provider, writing vanilla's recipe JSON.
package net.minecraft.data.recipes

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import net.minecraft.core.HolderLookup
import net.minecraft.core.Registry
import net.minecraft.core.registries.Registries
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.crafting.CookingBookCategory
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.level.ItemLike
import java.util.concurrent.CompletableFuture

enum class RecipeCategory(val craftingBook: String) { BREWING("misc") }

fun interface RecipeOutput {
    fun accept(id: Identifier, recipe: JsonObject)
}

private fun id(item: ItemLike) = Registries.ITEM.getKey(item.asItem())!!

abstract class RecipeBuilder(private val type: String, private val book: String, result: ItemLike) {
    private val result = id(result)
    private val criteria = LinkedHashMap<String, JsonObject>()

    protected abstract fun write(recipe: JsonObject)

    fun unlockedBy(name: String, criterion: JsonObject) = apply { criteria[name] = criterion }

    fun save(output: RecipeOutput) = save(output, result)

    /**
     * The name becomes a path in the result's namespace, whereas Minecraft parses it as a full id
     * defaulting to minecraft and throws when it equals the default id.
     */
    fun save(output: RecipeOutput, name: String) = save(output, Identifier.fromNamespaceAndPath(result.namespace, name))

    private fun save(output: RecipeOutput, id: Identifier) {
        check(criteria.isNotEmpty()) { "No way of obtaining recipe $id" }
        // Only the recipe JSON is written, while Minecraft also writes an unlock advancement from
        // the criteria.
        output.accept(id, JsonObject().apply {
            addProperty("type", type)
            addProperty("category", book)
            write(this)
            add("result", JsonObject().apply { addProperty("count", 1); addProperty("id", result.toString()) })
        })
    }
}

class ShapedRecipeBuilder private constructor(category: RecipeCategory, result: ItemLike) :
    RecipeBuilder("minecraft:crafting_shaped", category.craftingBook, result) {
    private val key = JsonObject()
    private val rows = JsonArray()

    fun pattern(row: String) = apply { rows.add(row) }

    fun define(symbol: Char, item: ItemLike) = apply { key.addProperty(symbol.toString(), id(item).toString()) }

    /**
     * Key and pattern go out unchecked, but Minecraft throws on uneven rows, undefined symbols or
     * unused keys.
     */
    override fun write(recipe: JsonObject) {
        recipe.add("key", key)
        recipe.add("pattern", rows)
    }

    companion object {
        fun shaped(items: Registry<Item>, category: RecipeCategory, result: ItemLike) = ShapedRecipeBuilder(category, result)
    }
}

class ShapelessRecipeBuilder private constructor(category: RecipeCategory, result: ItemLike) :
    RecipeBuilder("minecraft:crafting_shapeless", category.craftingBook, result) {
    private val ingredients = JsonArray()

    fun requires(item: ItemLike, count: Int = 1) = apply { repeat(count) { ingredients.add(id(item).toString()) } }

    override fun write(recipe: JsonObject) = recipe.add("ingredients", ingredients)

    companion object {
        fun shapeless(items: Registry<Item>, category: RecipeCategory, result: ItemLike) = ShapelessRecipeBuilder(category, result)
    }
}

class SimpleCookingRecipeBuilder private constructor(
    private val ingredient: Ingredient, book: CookingBookCategory, result: ItemLike, private val experience: Float, private val cookingTime: Int,
) : RecipeBuilder("minecraft:smelting", book.name.lowercase(), result) {
    override fun write(recipe: JsonObject) {
        recipe.addProperty("cookingtime", cookingTime)
        recipe.addProperty("experience", experience)
        recipe.addProperty("ingredient", id(ingredient.item).toString())
    }

    companion object {
        fun smelting(ingredient: Ingredient, category: RecipeCategory, book: CookingBookCategory, result: ItemLike, experience: Float, cookingTime: Int) =
            SimpleCookingRecipeBuilder(ingredient, book, result, experience, cookingTime)
    }
}

abstract class RecipeProvider(protected val registries: HolderLookup.Provider, protected val output: RecipeOutput) {
    protected val items = registries.lookupOrThrow(Registries.ITEM)

    abstract fun buildRecipes()

    /**
     * The item sits flat here, while Minecraft nests it under conditions.
     */
    protected fun has(item: ItemLike) = JsonObject().apply {
        addProperty("trigger", "minecraft:inventory_changed")
        addProperty("items", id(item).toString())
    }

    abstract class Runner(private val packOutput: PackOutput, private val lookupProvider: CompletableFuture<HolderLookup.Provider>) : DataProvider {
        protected abstract fun createRecipeProvider(provider: HolderLookup.Provider, output: RecipeOutput): RecipeProvider

        override fun run() = createRecipeProvider(lookupProvider.join()) { id, recipe ->
            packOutput.writeJson("data/${id.namespace}/recipe/${id.path}.json", recipe)
        }.buildRecipes()
    }
}
