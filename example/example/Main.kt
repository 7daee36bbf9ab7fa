// The start: loads Potion Processing in the stand-in host and lists what it registered, or, with `data DIR`, runs its data generators into DIR.
package example

import com.galvedex.potionprocessing.DataGenerators
import com.galvedex.potionprocessing.PotionProcessing
import com.galvedex.potionprocessing.registry.ModCreativeTabs
import net.minecraft.core.registries.BuiltInRegistries
import net.neoforged.fml.ModLoader
import java.nio.file.Path

fun main(args: Array<String>) {
    // the @Mod and @EventBusSubscriber objects, as FML's scan would find them
    ModLoader.load(PotionProcessing::class.java, DataGenerators::class.java)
    // With `data`, the second argument is the output folder and must be given; nothing is listed
    // in that run.
    if (args.firstOrNull() == "data") return ModLoader.runData(Path.of(args[1]))

    // Every registry is walked, but only entries in the mod's own namespace are printed.
    for (registry in BuiltInRegistries.REGISTRY) {
        registry.keySet.filter { it.namespace == PotionProcessing.ID }.forEach { println("${registry.name}: $it") }
    }
    val brewing = ModLoader.potionBrewing
    println("brewing: ${brewing.mixes.size} mixes, recipes ${brewing.recipes.map { it.javaClass.simpleName }}")
    ModLoader.screens.keys.forEach { println("screen: ${BuiltInRegistries.MENU.getKey(it)}") }
    ModLoader.tintSources.forEach { (block, sources) -> println("tint sources: ${BuiltInRegistries.BLOCK.getKey(block)} x${sources.size}") }
    println("creative tab: ${ModCreativeTabs.POTION_PROCESSING_CREATIVE_TAB.get().buildContents().map { BuiltInRegistries.ITEM.getKey(it.item) }}")
}
