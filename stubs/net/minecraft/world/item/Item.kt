// Stand-in for Minecraft: items, item stacks, the vanilla items the mod names, creative tabs.
package net.minecraft.world.item

import net.minecraft.core.Holder
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

/**
 * Needs no id here, while Minecraft's Item throws when its properties carry none.
 */
open class Item(val properties: Properties) : ItemLike {
    val maxStackSize get() = properties.maxStackSize

    override fun asItem() = this

    /**
     * Always PASS here, while Minecraft's default use starts consuming or equipping when the stack
     * has such components.
     */
    open fun use(level: Level, player: Player, hand: InteractionHand) = InteractionResult.PASS

    class Properties {
        var maxStackSize = 64
            private set

        fun stacksTo(size: Int) = apply { maxStackSize = size }
    }

    companion object {
        val BY_BLOCK = HashMap<Block, Item>()
    }
}

class BlockItem(val block: Block, properties: Properties) : Item(properties) {
    init {
        BY_BLOCK[block] = this
    }
}

class ItemStack @JvmOverloads constructor(item: ItemLike, var count: Int = 1) {
    val item: Item = item.asItem()
    private val components = HashMap<DataComponentType<*>, Any>()
    val isEmpty get() = item === Items.AIR || count <= 0
    val maxStackSize get() = item.maxStackSize

    fun `is`(item: Item) = this.item === item

    fun `is`(item: Holder<Item>) = this.item === item.value()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(type: DataComponentType<T>) = components[type] as T?

    fun <T> getOrDefault(type: DataComponentType<T>, default: T) = get(type) ?: default

    operator fun <T : Any> set(type: DataComponentType<T>, value: T) {
        components[type] = value
    }

    fun shrink(amount: Int) {
        count -= amount
    }

    fun grow(amount: Int) {
        count += amount
    }

    fun split(amount: Int) = copy().also { it.count = minOf(amount, count); shrink(it.count) }

    /**
     * An empty stack still gives a new object here, while Minecraft's copy of an empty stack
     * returns EMPTY.
     */
    fun copy() = ItemStack(item, count).also { it.components += components }

    companion object {
        val EMPTY = ItemStack(Items.AIR, 0)

        fun isSameItemSameComponents(a: ItemStack, b: ItemStack) = a.item === b.item && a.components == b.components
    }
}

object Items {
    val AIR = register("air")
    /**
     * These items lack the default components Minecraft gives them, such as potion contents.
     */
    val POTION = register("potion", 1)
    val SPLASH_POTION = register("splash_potion", 1)
    val LINGERING_POTION = register("lingering_potion", 1)
    val TIPPED_ARROW = register("tipped_arrow")
    val GLASS_BOTTLE = register("glass_bottle")
    val POPPED_CHORUS_FRUIT = register("popped_chorus_fruit")
    val GLOWSTONE_DUST = register("glowstone_dust")
    val GUNPOWDER = register("gunpowder")
    val DRAGON_BREATH = register("dragon_breath")
    @JvmField val SUSPICIOUS_STEW = register("suspicious_stew", 1)
    @JvmField val MUSHROOM_STEW = register("mushroom_stew", 1)
    val REDSTONE = register("redstone")
    val REDSTONE_BLOCK = register("redstone_block")
    val IRON_INGOT = register("iron_ingot")
    val SPONGE = register("sponge")
    val CAULDRON = register("cauldron")

    private fun register(name: String, stackSize: Int = 64) =
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), Item(Item.Properties().stacksTo(stackSize)))
}

class CreativeModeTab private constructor(
    val title: Component,
    private val icon: () -> ItemStack,
    private val displayItems: (ItemDisplayParameters, Output) -> Unit,
) {
    val iconItem get() = icon()

    fun buildContents(): List<ItemStack> = mutableListOf<ItemStack>().also { displayItems(ItemDisplayParameters()) { stack -> it += stack } }

    class ItemDisplayParameters

    fun interface Output {
        fun accept(stack: ItemStack)

        fun accept(item: ItemLike) = accept(ItemStack(item))
    }

    class Builder {
        private var title = Component("")
        private var icon = { ItemStack.EMPTY }
        private var displayItems: (ItemDisplayParameters, Output) -> Unit = { _, _ -> }

        fun title(title: Component) = apply { this.title = title }

        fun icon(icon: () -> ItemStack) = apply { this.icon = icon }

        fun displayItems(displayItems: (ItemDisplayParameters, Output) -> Unit) = apply { this.displayItems = displayItems }

        fun build() = CreativeModeTab(title, icon, displayItems)
    }

    companion object {
        fun builder() = Builder()
    }
}
