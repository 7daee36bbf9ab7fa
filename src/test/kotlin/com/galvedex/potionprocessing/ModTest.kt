/*
 * Checks what loading the mod leaves in the host and what the data run writes. The first tests
 * read the registries, the brewing set-up, the screen and tint source maps and the creative tab
 * after loadMod. The last runs ModLoader.runData into a JUnit temporary directory and parses the
 * JSON written there.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.registry.ModBlocks
import com.galvedex.potionprocessing.registry.ModCreativeTabs
import com.galvedex.potionprocessing.registry.ModItems
import com.galvedex.potionprocessing.registry.ModMenus
import com.galvedex.potionprocessing.registry.ModPotions
import com.google.gson.JsonParser
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class ModTest {
    init {
        loadMod()
    }

    @Test
    fun `loading registers and binds every entry and hands the host its recipes, screen and tint sources`() {
        val registered = BuiltInRegistries.REGISTRY.flatMap { registry ->
            registry.keySet.filter { it.namespace == PotionProcessing.ID }.map { "${registry.name} ${it.path}" }
        }
        // This is compared as a list, so it fixes both the order in which registries are visited
        // and each register's entry order. A new entry must go in at its place.
        assertEquals(
            listOf("block brewing_cauldron", "item redstone_capsule", "item sponge_bottle", "item brewing_cauldron",
                "mob_effect instant_teleport", "potion teleportation", "potion strong_teleportation",
                "block_entity_type brewing_cauldron", "menu redstone_capsule", "creative_mode_tab potion_processing"),
            registered,
        )
        // The cauldron item must be bound to the very block that was registered.
        assertEquals(ModBlocks.BREWING_CAULDRON.get(), ModItems.BREWING_CAULDRON.get().block)
        // Only counts are checked, two mixes and five recipes, so adding either means changing
        // these numbers.
        assertEquals(2 to 5, ModLoader.potionBrewing.let { it.mixes.size to it.recipes.size })
        assertTrue(ModMenus.REDSTONE_CAPSULE.get() in ModLoader.screens)
        // One tint source per cauldron layer, three in all.
        assertEquals(3, ModLoader.tintSources.getValue(ModBlocks.BREWING_CAULDRON.get()).size)
    }

    @Test
    fun `the creative tab holds each teleportation potion in four forms, then the mod's items`() {
        val tab = ModCreativeTabs.POTION_PROCESSING_CREATIVE_TAB.get()
        // Form by form, teleportation comes before strong teleportation: potion, splash,
        // lingering, then tipped arrow, for eight stacks in all.
        val potions = listOf(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION, Items.TIPPED_ARROW).flatMap { item ->
            listOf(ModPotions.TELEPORTATION, ModPotions.STRONG_TELEPORTATION).map { item to PotionContents(it) }
        }
        // The mod's own items follow and carry no potion contents.
        val items = listOf(ModItems.REDSTONE_CAPSULE.get(), ModItems.SPONGE_BOTTLE.get(), ModItems.BREWING_CAULDRON.get()).map { it to null }
        assertEquals(potions + items, tab.buildContents().map { it.item to it[DataComponents.POTION_CONTENTS] })
        assertTrue(tab.iconItem.`is`(ModItems.SPONGE_BOTTLE))
    }

    @Test
    fun `the data run writes the language, the cauldron's blockstate, the item models and the recipes`(@TempDir dir: Path) {
        ModLoader.runData(dir)
        fun json(path: String) = JsonParser.parseString(Files.readString(dir.resolve(path))).asJsonObject
        val assets = "assets/potionprocessing"

        val lang = json("$assets/lang/en_us.json")
        // The count is exact, so any added translation must raise it.
        assertEquals(14, lang.size())
        // The key follows the game's item.minecraft.tipped_arrow.effect pattern, and the strong
        // potion's arrow is named without a strength marker.
        assertEquals("Arrow of Teleportation", lang["item.minecraft.tipped_arrow.effect.strong_teleportation"].asString)

        val models = listOf("brewing_cauldron", "template_brewing_cauldron_level1", "template_brewing_cauldron_level2", "template_brewing_cauldron_full")
        // Builds the expected JSON from the list index: level=0 maps to brewing_cauldron, level=1
        // and level=2 to the two template levels, and level=3 to the full template.
        assertEquals(
            models.withIndex().joinToString(",", """{"variants":{""", "}}") { (level, model) -> """"level=$level":{"model":"potionprocessing:block/$model"}""" },
            json("$assets/blockstates/brewing_cauldron.json").toString(),
        )
        // A flat item writes a model naming its texture in layer0, plus an item definition under
        // items that points at that model.
        assertEquals("potionprocessing:item/sponge_bottle", json("$assets/models/item/sponge_bottle.json")["textures"].asJsonObject["layer0"].asString)
        assertEquals("potionprocessing:item/redstone_capsule", json("$assets/items/redstone_capsule.json")["model"].asJsonObject["model"].asString)

        val recipes = listOf("redstone_capsule", "sponge_bottle", "sponge_bottle_drying", "brewing_cauldron").map { json("data/potionprocessing/recipe/$it.json").toString() }
        val expected = listOf(
            """"key":{"R":"minecraft:redstone","I":"minecraft:iron_ingot"},"pattern":["IRI","I I","IRI"]""",
            """"ingredients":["minecraft:glass_bottle"""" + ""","minecraft:sponge"""".repeat(4) + "]",
            """"ingredient":"potionprocessing:sponge_bottle","result":{"count":1,"id":"potionprocessing:sponge_bottle"}""",
            """"key":{"C":"minecraft:cauldron","I":"minecraft:iron_ingot"},"pattern":[" I ","ICI"," I "]""",
        )
        // Each recipe file only has to contain its fragment, so its other fields may differ. For
        // example, the sponge bottle needs a glass bottle and four sponges.
        for ((recipe, part) in recipes.zip(expected)) assertTrue(part in recipe, recipe)
    }
}
