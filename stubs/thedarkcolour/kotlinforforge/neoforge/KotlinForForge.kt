// Stand-in for Kotlin for Forge: the loading mod's context and its mod bus.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.IEventBus

class KotlinModLoadingContext(val kEventBus: IEventBus) {
    companion object {
        internal lateinit var current: KotlinModLoadingContext

        fun get() = current
    }
}
