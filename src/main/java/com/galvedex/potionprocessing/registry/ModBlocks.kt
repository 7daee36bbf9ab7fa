/*
 * Registers the brewing cauldron block in the potionprocessing namespace through a NeoForge
 * deferred register.
 */
package com.galvedex.potionprocessing.registry

import com.galvedex.potionprocessing.block.BrewingCauldronBlock
import net.neoforged.neoforge.registries.DeferredBlock
import net.neoforged.neoforge.registries.DeferredRegister

//block Reg obj


object ModBlocks {
    val BLOCKS : DeferredRegister.Blocks = DeferredRegister.createBlocks("potionprocessing")

    /**
     * Hardness and blast resistance are both 2.0, and noOcclusion keeps the block from hiding
     * neighbouring faces.
     */
    val BREWING_CAULDRON : DeferredBlock<BrewingCauldronBlock> = BLOCKS.registerBlock(
        "brewing_cauldron"
    ,
        ::BrewingCauldronBlock,
        { properties -> properties.strength(2.0f, 2.0f).noOcclusion() },
    )
}
