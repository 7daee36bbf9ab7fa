// Stand-in for NeoForge: the event that gathers the data run's providers.
package net.neoforged.neoforge.data.event

import net.minecraft.core.HolderLookup
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.neoforged.bus.api.Event
import java.util.concurrent.CompletableFuture

object GatherDataEvent {
    class Client(private val output: PackOutput, private val lookupProvider: CompletableFuture<HolderLookup.Provider>) : Event() {
        val providers = mutableListOf<DataProvider>()

        fun <T : DataProvider> createProvider(factory: (PackOutput) -> T) = factory(output).also { providers += it }

        fun <T : DataProvider> createProvider(factory: (PackOutput, CompletableFuture<HolderLookup.Provider>) -> T) =
            factory(output, lookupProvider).also { providers += it }
    }
}
