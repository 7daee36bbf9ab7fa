// Stand-in for NeoForge: deferred registers, their holders and the registry event.
package net.neoforged.neoforge.registries

import net.minecraft.core.Holder
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus

class RegisterEvent(val registry: Registry<*>) : Event()

open class DeferredHolder<R : Any, T : R>(val id: Identifier) : Holder<R> {
    private var value: T? = null

    fun get(): T = checkNotNull(value) { "Registry object not present: $id" }

    override fun value(): R = get()

    internal fun bind(value: T) {
        this.value = value
    }
}

class DeferredItem<T : Item>(id: Identifier) : DeferredHolder<Item, T>(id), ItemLike {
    override fun asItem() = get()
}

class DeferredBlock<T : Block>(id: Identifier) : DeferredHolder<Block, T>(id)

open class DeferredRegister<T : Any> protected constructor(private val registry: Registry<T>, private val namespace: String) {
    private val entries = mutableListOf<() -> Unit>()

    fun <I : T> register(name: String, factory: (Identifier) -> I) = register(DeferredHolder<T, I>(id(name)), factory)

    protected fun <I : T, H : DeferredHolder<T, I>> register(holder: H, factory: (Identifier) -> I): H {
        // Entries added after the registry event fires are never created here, whereas NeoForge
        // throws on such late registrations.
        entries += { holder.bind(registry.register(holder.id, factory(holder.id))) }
        return holder
    }

    /** Creates and binds the entries when the bus fires the registry event of this register's registry. */
    fun register(bus: IEventBus) = bus.addListener(RegisterEvent::class.java) { event ->
        if (event.registry === registry) entries.forEach { it() }
    }

    protected fun id(name: String) = Identifier.fromNamespaceAndPath(namespace, name)

    class Blocks(namespace: String) : DeferredRegister<Block>(BuiltInRegistries.BLOCK, namespace) {
        fun <B : Block> registerBlock(
            name: String, factory: (BlockBehaviour.Properties) -> B, properties: (BlockBehaviour.Properties) -> BlockBehaviour.Properties,
        ) = register(DeferredBlock<B>(id(name))) { factory(properties(BlockBehaviour.Properties())) }
    }

    class Items(namespace: String) : DeferredRegister<Item>(BuiltInRegistries.ITEM, namespace) {
        fun <I : Item> registerItem(name: String, factory: (Item.Properties) -> I) =
            register(DeferredItem<I>(id(name))) { factory(Item.Properties()) }

        fun registerSimpleBlockItem(name: String, block: Holder<Block>) =
            register(DeferredItem<BlockItem>(id(name))) { BlockItem(block.value(), Item.Properties()) }
    }

    companion object {
        fun <T : Any> create(registry: Registry<T>, namespace: String) = DeferredRegister(registry, namespace)

        fun createBlocks(namespace: String) = Blocks(namespace)

        fun createItems(namespace: String) = Items(namespace)
    }
}
