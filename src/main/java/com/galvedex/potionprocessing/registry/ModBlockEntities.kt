/*
 * Sets up one deferred register for block entity types under the potionprocessing namespace,
 * holding a single entry: the brewing cauldron's type.
 */
package com.galvedex.potionprocessing.registry

import com.galvedex.potionprocessing.blockentity.BrewingCauldronBlockEntity
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.block.entity.BlockEntityType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

//Block entity reg obj


object ModBlockEntities {
    val BLOCK_ENTITIES: DeferredRegister<BlockEntityType<*>> = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "potionprocessing")

    /**
     * The factory runs only when the register fires, so ModBlocks.BREWING_CAULDRON.get() is read
     * at that point. The type pairs the entity constructor with that one block as its only valid
     * block.
     */
    val BREWING_CAULDRON: DeferredHolder<BlockEntityType<*>, BlockEntityType<BrewingCauldronBlockEntity>> = BLOCK_ENTITIES.register(
        "brewing_cauldron",
        { _ ->
            BlockEntityType(
                ::BrewingCauldronBlockEntity,
                ModBlocks.BREWING_CAULDRON.get()
            )
        }
    )
}
