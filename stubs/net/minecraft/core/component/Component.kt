// Stand-in for Minecraft: the item data components the mod reads and writes.
package net.minecraft.core.component

import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.component.ItemContainerContents
import net.minecraft.world.item.component.SuspiciousStewEffects

class DataComponentType<T>(val name: String)

object DataComponents {
    val POTION_CONTENTS = DataComponentType<PotionContents>("potion_contents")
    val CONTAINER = DataComponentType<ItemContainerContents>("container")
    val SUSPICIOUS_STEW_EFFECTS = DataComponentType<SuspiciousStewEffects>("suspicious_stew_effects")
}
