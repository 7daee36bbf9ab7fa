/*
 * Registers the mod's two custom items and the block item for the brewing cauldron in the
 * potionprocessing namespace.
 */
package com.galvedex.potionprocessing.registry

import com.galvedex.potionprocessing.item.RedstoneCapsuleItem
import com.galvedex.potionprocessing.item.SpongeBottleItem
import net.minecraft.world.item.BlockItem
import net.neoforged.neoforge.registries.DeferredItem
import net.neoforged.neoforge.registries.DeferredRegister

// Item reg obj

object ModItems {
    val ITEMS: DeferredRegister.Items = DeferredRegister.createItems("potionprocessing")

    val REDSTONE_CAPSULE : DeferredItem<RedstoneCapsuleItem> = ITEMS.registerItem(
        "redstone_capsule",
        ::RedstoneCapsuleItem,
    )

    val SPONGE_BOTTLE : DeferredItem<SpongeBottleItem> = ITEMS.registerItem(
        "sponge_bottle",
        ::SpongeBottleItem
    )

    /**
     * Reads the holder in ModBlocks, so that block register must be active for this item to
     * resolve.
     */
    val BREWING_CAULDRON : DeferredItem<BlockItem> = ITEMS.registerSimpleBlockItem(
        "brewing_cauldron",
        ModBlocks.BREWING_CAULDRON,
    )
}
