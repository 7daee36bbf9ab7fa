/*
 * Registers the mod's language, model and recipe data providers when the client data-gathering
 * event fires, so a data generation run writes their output.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.datagen.PotionProcessingEnglishLanguageProvider
import com.galvedex.potionprocessing.datagen.PotionProcessingModelProvider
import com.galvedex.potionprocessing.datagen.PotionProcessingRecipeProvider
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.data.event.GatherDataEvent

@EventBusSubscriber
object DataGenerators {
    @SubscribeEvent
    fun onGatherDataClient(event: GatherDataEvent.Client) {
        event.createProvider(::PotionProcessingEnglishLanguageProvider)
        event.createProvider(::PotionProcessingModelProvider)
        // The recipe provider is built through its Runner type rather than through a direct
        // constructor reference.
        event.createProvider(PotionProcessingRecipeProvider::Runner)
    }
}
