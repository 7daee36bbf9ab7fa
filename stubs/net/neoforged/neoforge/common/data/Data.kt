// Stand-in for NeoForge: the language provider writing a locale's lang file.
package net.neoforged.neoforge.common.data

import com.google.gson.Gson
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.neoforged.neoforge.registries.DeferredHolder

abstract class LanguageProvider(private val output: PackOutput, private val modid: String, private val locale: String) : DataProvider {
    private val data = LinkedHashMap<String, String>()

    protected abstract fun addTranslations()

    override fun getName() = "Languages: $locale for mod: $modid"

    override fun run() {
        addTranslations()
        // Written even with no translations; NeoForge's provider skips an empty locale.
        output.writeJson("assets/$modid/lang/$locale.json", Gson().toJsonTree(data))
    }

    fun add(key: String, value: String) {
        check(data.putIfAbsent(key, value) == null) { "Duplicate translation key $key" }
    }

    fun addEffect(effect: DeferredHolder<MobEffect, *>, name: String) = add(effect.id.toLanguageKey("effect"), name)

    fun addItem(item: DeferredHolder<Item, *>, name: String) = add(item.id.toLanguageKey("item"), name)

    fun addBlock(block: DeferredHolder<Block, *>, name: String) = add(block.id.toLanguageKey("block"), name)
}
