/*
 * Acts as the mod's entry object. On load it attaches every deferred registry to the mod event
 * bus. It then listens for events that add brewing mixes and custom brewing recipes, bind the
 * redstone capsule menu to its screen, and tint the brewing cauldron. The tint handlers read each
 * cauldron's block entity layers, so the color shown for a layer follows the potion contents the
 * block entity stores at that index.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.blockentity.BrewingCauldronBlockEntity
import com.galvedex.potionprocessing.brewingrecipe.LingeringConversionRecipe
import com.galvedex.potionprocessing.brewingrecipe.RedstoneCapsuleBrewingRecipe
import com.galvedex.potionprocessing.brewingrecipe.SplashConversionRecipe
import com.galvedex.potionprocessing.brewingrecipe.SpongeBottleBrewingRecipe
import com.galvedex.potionprocessing.brewingrecipe.SuspiciousStewBrewingRecipe
import com.galvedex.potionprocessing.registry.ModBlockEntities
import com.galvedex.potionprocessing.registry.ModBlocks
import com.galvedex.potionprocessing.registry.ModCreativeTabs
import com.galvedex.potionprocessing.registry.ModItems
import com.galvedex.potionprocessing.registry.ModMenus
import com.galvedex.potionprocessing.registry.ModMobEffects
import com.galvedex.potionprocessing.registry.ModPotions
import com.galvedex.potionprocessing.screen.RedstoneCapsuleScreen
import net.minecraft.client.color.block.BlockTintSource
import net.minecraft.client.renderer.block.BlockAndTintGetter
import net.minecraft.core.BlockPos
import net.minecraft.util.ARGB
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@EventBusSubscriber
@Mod(PotionProcessing.ID)
object PotionProcessing {
    const val ID = "potionprocessing"

    val LOGGER: Logger = LogManager.getLogger(ID)

    /**
     * Each deferred register is attached to the Kotlin mod event bus while the mod is being
     * constructed. This lets its entries be created when the game's registry events run.
     */
    init {
        ModMobEffects.MOB_EFFECTS.register(KotlinModLoadingContext.get().kEventBus)
        ModPotions.POTIONS.register(KotlinModLoadingContext.get().kEventBus)
        ModMenus.MENUS.register(KotlinModLoadingContext.get().kEventBus)
        ModItems.ITEMS.register(KotlinModLoadingContext.get().kEventBus)
        ModCreativeTabs.CREATIVE_TABS.register(KotlinModLoadingContext.get().kEventBus)
        ModBlocks.BLOCKS.register(KotlinModLoadingContext.get().kEventBus)
        ModBlockEntities.BLOCK_ENTITIES.register(KotlinModLoadingContext.get().kEventBus)
    }

    /**
     * Besides the two fixed mixes, the five objects passed to addRecipe decide their own input
     * matching and outputs. Each is passed as a single shared instance, so one instance serves
     * every brewing stand.
     */
    @SubscribeEvent
    fun registerBrewingRecipes(event: RegisterBrewingRecipesEvent) {
        // Teleportation: popped chorus fruit
        event.builder.addMix(Potions.AWKWARD, Items.POPPED_CHORUS_FRUIT, ModPotions.TELEPORTATION)
        // Strong teleportation: the basic teleportation and glowstone
        event.builder.addMix(ModPotions.TELEPORTATION, Items.GLOWSTONE_DUST, ModPotions.STRONG_TELEPORTATION)

        // Suspicious Stew
        event.builder.addRecipe(SuspiciousStewBrewingRecipe)
        //Booster
        event.builder.addRecipe(RedstoneCapsuleBrewingRecipe)
        //Water bottle absorbing
        event.builder.addRecipe(SpongeBottleBrewingRecipe)
        //Splash
        event.builder.addRecipe(SplashConversionRecipe)
        //Lingering
        event.builder.addRecipe(LingeringConversionRecipe)
    }

    /**
     * Client side: ties the redstone capsule menu type to the screen class that draws it, and the
     * constructor reference is the factory called each time that menu opens.
     */
    @SubscribeEvent
    fun registerScreens(event: RegisterMenuScreensEvent) {
        event.register(
            ModMenus.REDSTONE_CAPSULE.get(),
            ::RedstoneCapsuleScreen
        )
    }

    @SubscribeEvent
    fun registerBlockColorHandlers(event: RegisterColorHandlersEvent.BlockTintSources) {
        // One handler per layer index 0..2, each reads that layer's color
        val layerSources = (0..2).map { layerIndex ->
            object : BlockTintSource {
                // Without a world position there is no block entity to read, so the color is
                // opaque white: -1 has every bit set, and ARGB.opaque forces full alpha.
                override fun color(state: BlockState) = ARGB.opaque(-1)
                override fun colorInWorld(state: BlockState, level: BlockAndTintGetter, pos: BlockPos): Int {
                    // Any other block entity at the position, or none at all, also falls back to
                    // opaque white.
                    val be = level.getBlockEntity(pos) as? BrewingCauldronBlockEntity ?: return ARGB.opaque(-1)
                    // getOrNull covers layers that are not yet filled: with two potions stored,
                    // index 2 returns null and that layer stays white.
                    val contents = be.layers.getOrNull(layerIndex) ?: return ARGB.opaque(-1)
                    // ARGB.opaque discards whatever alpha the potion color carries.
                    return ARGB.opaque(contents.color)
                }
            }
        }
        // The list applies to every state of the cauldron block, and the tint indices in its model
        // decide which faces use which source.
        event.register(layerSources, ModBlocks.BREWING_CAULDRON.get())
    }
}
