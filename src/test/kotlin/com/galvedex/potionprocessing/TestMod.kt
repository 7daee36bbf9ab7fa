/*
 * Shared test helpers: the mod is loaded lazily, so ModLoader.load runs once per test run however
 * many test classes call loadMod. Small builders make potion contents, potion-bearing stacks and
 * filled capsules.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.registry.ModItems
import net.minecraft.core.component.DataComponents
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.component.ItemContainerContents
import net.neoforged.fml.ModLoader
import java.util.Optional

/** Loads the mod once for all tests, as the example does. */
private val loaded by lazy { ModLoader.load(PotionProcessing::class.java, DataGenerators::class.java) }

fun loadMod() = loaded

/**
 * No base potion, colour or name: the contents hold only the listed effects.
 */
fun contentsOf(vararg effects: MobEffectInstance) = PotionContents(Optional.empty(), Optional.empty(), effects.toList(), Optional.empty())

fun stackOf(item: Item, contents: PotionContents) = ItemStack(item).also { it[DataComponents.POTION_CONTENTS] = contents }

fun capsuleWith(redstoneBlocks: Int) = ItemStack(ModItems.REDSTONE_CAPSULE.get()).also {
    // capsuleWith(0) stores a zero-count stack, which ItemStack treats as empty.
    it[DataComponents.CONTAINER] = ItemContainerContents.fromItems(listOf(ItemStack(Items.REDSTONE_BLOCK, redstoneBlocks)))
}
