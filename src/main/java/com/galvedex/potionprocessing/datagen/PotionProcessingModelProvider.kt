/*
 * Generates client model data: flat item models for the capsule and sponge bottle, and a
 * blockstate for the brewing cauldron that picks one of four block models from its LEVEL property.
 * The four identifiers are built once in registerModels. The blockstate dispatch uses all four,
 * and the cauldron's item model reuses the level 0 one.
 */
package com.galvedex.potionprocessing.datagen

import com.galvedex.potionprocessing.block.BrewingCauldronBlock
import com.galvedex.potionprocessing.registry.ModBlocks
import com.galvedex.potionprocessing.registry.ModItems
import net.minecraft.client.data.models.BlockModelGenerators
import net.minecraft.client.data.models.ItemModelGenerators
import net.minecraft.client.data.models.ModelProvider
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator
import net.minecraft.client.data.models.blockstates.PropertyDispatch
import net.minecraft.client.data.models.model.ItemModelUtils
import net.minecraft.client.data.models.model.ModelTemplates
import net.minecraft.data.PackOutput
import net.minecraft.resources.Identifier

class PotionProcessingModelProvider(output: PackOutput) :
    ModelProvider(output, "potionprocessing") {

    override fun registerModels(blockModels: BlockModelGenerators, itemModels: ItemModelGenerators) {
        itemModels.generateFlatItem(ModItems.REDSTONE_CAPSULE.get(), ModelTemplates.FLAT_ITEM)
        itemModels.generateFlatItem(ModItems.SPONGE_BOTTLE.get(), ModelTemplates.FLAT_ITEM)

        val block = ModBlocks.BREWING_CAULDRON.get()
        // These only point at model files by path; nothing in registerModels creates them, so a
        // renamed model file must be renamed here too.
        val level0 = Identifier.fromNamespaceAndPath("potionprocessing", "block/brewing_cauldron")
        val level1 = Identifier.fromNamespaceAndPath("potionprocessing", "block/template_brewing_cauldron_level1")
        val level2 = Identifier.fromNamespaceAndPath("potionprocessing", "block/template_brewing_cauldron_level2")
        val level3 = Identifier.fromNamespaceAndPath("potionprocessing", "block/template_brewing_cauldron_full")

        val variant0 = BlockModelGenerators.plainVariant(level0)
        val variant1 = BlockModelGenerators.plainVariant(level1)
        val variant2 = BlockModelGenerators.plainVariant(level2)
        val variant3 = BlockModelGenerators.plainVariant(level3)

        // Each LEVEL value from 0 to 3 selects its own model; for example, level 2 shows
        // template_brewing_cauldron_level2 and level 3 shows template_brewing_cauldron_full.
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(block)
                .with(
                    PropertyDispatch.initial(BrewingCauldronBlock.LEVEL)
                        .select(0, variant0)
                        .select(1, variant1)
                        .select(2, variant2)
                        .select(3, variant3)
                )
        )

        // The cauldron's inventory item shows the level 0 block model instead of a flat texture.
        itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(level0))
    }
}
