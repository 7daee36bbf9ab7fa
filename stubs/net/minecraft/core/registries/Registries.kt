// Stand-in for Minecraft: the game's built-in registries.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.alchemy.Potion
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType

object BuiltInRegistries {
    val BLOCK = Registry<Block>("block")
    val ITEM = Registry<Item>("item")
    val MOB_EFFECT = Registry<MobEffect>("mob_effect")
    val POTION = Registry<Potion>("potion")
    val BLOCK_ENTITY_TYPE = Registry<BlockEntityType<*>>("block_entity_type")
    val MENU = Registry<MenuType<*>>("menu")
    val CREATIVE_MODE_TAB = Registry<CreativeModeTab>("creative_mode_tab")

    /** Every registry, in the order the loader fills them. */
    val REGISTRY = listOf(BLOCK, ITEM, MOB_EFFECT, POTION, BLOCK_ENTITY_TYPE, MENU, CREATIVE_MODE_TAB)
}

object Registries {
    /**
     * In Minecraft this is a registry key, not the item registry itself.
     */
    val ITEM = BuiltInRegistries.ITEM
}
