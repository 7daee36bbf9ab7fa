/*
 * Builds the mod's creative tab through a deferred register and fills it when the tab's contents
 * are built. Potion-carrying items are made by an Output extension that stamps a Potion holder
 * onto a fresh stack. Those stacks come first, followed by the capsule, the sponge bottle and the
 * cauldron item.
 */
package com.galvedex.potionprocessing.registry

import net.minecraft.core.Holder
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.Potion
import net.minecraft.world.item.alchemy.PotionContents
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

//CT object

 object ModCreativeTabs {
    /**
     * The tab only becomes available once this register is attached to the mod event bus.
     */
    val CREATIVE_TABS: DeferredRegister<CreativeModeTab> = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB,"potionprocessing")

     val POTION_PROCESSING_CREATIVE_TAB: DeferredHolder<CreativeModeTab, CreativeModeTab> = CREATIVE_TABS.register(
         "potion_processing",
         { _ ->
             CreativeModeTab.builder()
                 .title(Component.translatable("itemGroup.potionprocessing.potion_processing"))
                 .icon { ItemStack(ModItems.SPONGE_BOTTLE.get()) }
                 .displayItems { _, output ->
                     val teleports = listOf(
                         ModPotions.TELEPORTATION,
                         ModPotions.STRONG_TELEPORTATION
                     )
                     // Each of these four items takes a potion contents component, so all of them
                     // can carry the teleport potions.
                     val items: List<Item> = listOf(
                         Items.POTION,
                         Items.SPLASH_POTION,
                         Items.LINGERING_POTION,
                         Items.TIPPED_ARROW
                     )
                     // Loops item first, giving 4 × 2 = 8 stacks: normal then strong teleportation
                     // for the potion, then the splash potion, and so on.
                     items.forEach{ item ->
                         teleports.forEach { potion ->
                             output.acceptPotion(item,potion)
                         }
                     }

                     // These three are listed after the potion stacks, in this order.
                     output.accept(ModItems.REDSTONE_CAPSULE)
                     output.accept(ModItems.SPONGE_BOTTLE)
                     output.accept(ModItems.BREWING_CAULDRON)

                 }
                 .build()
         }
     )

     //helper method to add an item holding the given potion to the CT
     fun CreativeModeTab.Output.acceptPotion(item: Item, potion: Holder<Potion>) {
         // A new one-count stack is made on each call, so no stack is shared between entries.
         val stack = ItemStack(item)
         stack.set(DataComponents.POTION_CONTENTS, PotionContents(potion))
         this.accept(stack)

     }
}
