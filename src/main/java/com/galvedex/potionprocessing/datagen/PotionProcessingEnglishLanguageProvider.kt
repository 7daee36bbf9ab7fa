/*
 * Supplies the en_us names for the mod's effect, potions, items, block, creative tab and capsule
 * screen title. addTranslations registers each entry, and addPotion expands one potion into the
 * four item keys the game looks up for it.
 */
package com.galvedex.potionprocessing.datagen

import com.galvedex.potionprocessing.registry.ModBlocks
import com.galvedex.potionprocessing.registry.ModItems
import com.galvedex.potionprocessing.registry.ModMobEffects
import com.galvedex.potionprocessing.registry.ModPotions
import net.minecraft.core.Holder
import net.minecraft.data.PackOutput
import net.minecraft.world.item.alchemy.Potion
import net.neoforged.neoforge.common.data.LanguageProvider

class PotionProcessingEnglishLanguageProvider(
    output: PackOutput,
) : LanguageProvider(output, "potionprocessing", "en_us") {
    override fun addTranslations() {
        addEffect(ModMobEffects.INSTANT_TELEPORT, "Instant Teleport")
        addPotion(ModPotions.TELEPORTATION, "Teleportation")
        addPotion(ModPotions.STRONG_TELEPORTATION, "Teleportation")
        // Must match the key passed to Component.translatable when RedstoneCapsuleItem opens its
        // menu.
        this.add("container.potionprocessing.redstone_capsule", "Redstone Capsule")
        addItem(ModItems.REDSTONE_CAPSULE, "Redstone Capsule")
        addItem(ModItems.SPONGE_BOTTLE, "Sponge Bottle")
        this.add("itemGroup.potionprocessing.potion_processing", "Potion Processing")
        addBlock(ModBlocks.BREWING_CAULDRON, "Brewing Cauldron")
    }

    /**
     * For a potion whose name() is x, this writes item.minecraft.potion.effect.x as "Potion of
     * <name>", plus the splash, lingering and tipped arrow keys; both teleportation potions
     * therefore get identical labels.
     */
    fun addPotion(potion: Holder<Potion>, name: String) {
        this.add("item.minecraft.potion.effect.${potion.value().name()}", "Potion of $name")
        this.add("item.minecraft.splash_potion.effect.${potion.value().name()}", "Splash Potion of $name")
        this.add("item.minecraft.lingering_potion.effect.${potion.value().name()}", "Lingering Potion of $name")
        this.add("item.minecraft.tipped_arrow.effect.${potion.value().name()}", "Arrow of $name")
    }
}
