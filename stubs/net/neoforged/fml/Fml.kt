// Stand-in for NeoForge's FML loader: loads the mod as FML would and keeps what its registration events collect.
package net.neoforged.fml

import com.electronwill.nightconfig.core.Config
import com.electronwill.nightconfig.toml.TomlParser
import com.google.gson.JsonParser
import net.minecraft.client.color.block.BlockTintSource
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.PackOutput
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.alchemy.PotionBrewing
import net.minecraft.world.level.block.Block
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent
import net.neoforged.neoforge.client.event.ScreenConstructor
import net.neoforged.neoforge.data.event.GatherDataEvent
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent
import net.neoforged.neoforge.registries.RegisterEvent
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

object ModLoader {
    lateinit var modBus: IEventBus
    lateinit var potionBrewing: PotionBrewing
    val screens = HashMap<MenuType<*>, ScreenConstructor>()
    val tintSources = HashMap<Block, List<BlockTintSource>>()
    private val mixins = mutableListOf<Class<*>>()

    /** Loads the mod of META-INF/neoforge.mods.toml from [classes], the objects FML's scan would find. */
    fun load(vararg classes: Class<*>) {
        val toml = resource("META-INF/neoforge.mods.toml").use { TomlParser().parse(it) }
        val modId = toml.get<List<Config>>("mods").first().get<String>("modId")
        for (entry in toml.getOrElse("mixins", listOf<Config>())) {
            val config = resource(entry.get("config")).use { JsonParser.parseReader(it).asJsonObject }
            config.getAsJsonArray("mixins").mapTo(mixins) { Class.forName(config["package"].asString + "." + it.asString) }
        }
        modBus = BusBuilder.builder().build()
        KotlinModLoadingContext.current = KotlinModLoadingContext(modBus)
        classes.single { it.getAnnotation(Mod::class.java)?.value == modId }.getField("INSTANCE").get(null)
        for (type in classes.filter { it.isAnnotationPresent(EventBusSubscriber::class.java) }) {
            modBus.register(type.getField("INSTANCE").get(null))
        }
        BuiltInRegistries.REGISTRY.forEach { modBus.post(RegisterEvent(it)) }
        potionBrewing = modBus.post(RegisterBrewingRecipesEvent(PotionBrewing.Builder())).builder.build()
        // Posted on every load here; NeoForge fires this and the colour handler event only on a
        // physical client.
        modBus.post(RegisterMenuScreensEvent(screens))
        modBus.post(RegisterColorHandlersEvent.BlockTintSources(tintSources))
    }

    /** The data run: gathers the providers and runs each into [outputFolder]. */
    fun runData(outputFolder: Path) {
        val event = GatherDataEvent.Client(PackOutput(outputFolder), CompletableFuture.completedFuture(HolderLookup.Provider()))
        // Providers run in turn on this thread with no cache, where Minecraft's data generator
        // passes each one a cache and waits on the futures it returns.
        modBus.post(event).providers.forEach { it.run() }
    }

    /** Runs the configs' @Inject handlers for [method] at [at] (@Mixin's target is not kept at run time). */
    fun inject(method: String, at: String, vararg args: Any) {
        for (mixin in mixins) {
            for (handler in mixin.declaredMethods) {
                val inject = handler.getAnnotation(Inject::class.java) ?: continue
                if (method in inject.method && inject.at.any { it.value == at }) {
                    handler.isAccessible = true
                    // Called reflectively with no instance and a non-cancellable CallbackInfo;
                    // Mixin weaves handlers into the target method's bytecode when the class
                    // loads.
                    handler.invoke(null, *args, CallbackInfo(method, false))
                }
            }
        }
    }

    private fun resource(name: String) = checkNotNull(javaClass.getResourceAsStream("/$name")) { "Missing $name" }.reader()
}
