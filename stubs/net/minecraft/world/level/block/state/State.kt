// Stand-in for Minecraft: block behaviour, block states and their definitions.
package net.minecraft.world.level.block.state

import net.minecraft.core.BlockPos
import net.minecraft.tags.TagKey
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.Property
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import java.util.Optional

abstract class BlockBehaviour(val properties: Properties) {
    open fun getShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape = Shapes.block()

    open fun useShapeForLightOcclusion(state: BlockState) = false

    open fun propagatesSkylightDown(state: BlockState) = !properties.canOcclude

    /**
     * Always 0 here; Minecraft's comes from the light level that the block's properties give the
     * state.
     */
    open fun getLightEmission(state: BlockState, level: BlockGetter, pos: BlockPos) = 0

    open fun useItemOn(
        stack: ItemStack, state: BlockState, level: Level, pos: BlockPos, player: Player, hand: InteractionHand, hitResult: BlockHitResult,
    ) = InteractionResult.PASS

    class Properties {
        var destroyTime = 0f
        var explosionResistance = 0f
        var canOcclude = true

        fun strength(destroyTime: Float, explosionResistance: Float) = apply {
            this.destroyTime = destroyTime
            // Stored as given; Minecraft clamps a negative resistance to zero.
            this.explosionResistance = explosionResistance
        }

        fun noOcclusion() = apply { canOcclude = false }
    }
}

data class BlockState(val block: Block, private val values: Map<Property<*>, Any>) {
    /**
     * A missing property throws NoSuchElementException here, where Minecraft throws
     * IllegalArgumentException.
     */
    fun <T : Any> getValue(property: Property<T>): T = getOptionalValue(property).orElseThrow()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOptionalValue(property: Property<T>) = Optional.ofNullable(values[property] as T?)

    fun <T : Any> setValue(property: Property<T>, value: T): BlockState {
        require(property in values && value in property.possibleValues) { "${property.name} can't be $value here" }
        return copy(values = values + (property to value))
    }

    fun `is`(tag: TagKey<Block>) = block in tag.members

    /** A player's click with [stack] on this block. */
    fun useItemOn(stack: ItemStack, level: Level, player: Player, hand: InteractionHand, hitResult: BlockHitResult) =
        block.useItemOn(stack, this, level, hitResult.blockPos, player, hand, hitResult)
}

class StateDefinition<O, S>(private val any: S) {
    fun any() = any

    class Builder<O, S>(val owner: O) {
        val properties = mutableListOf<Property<*>>()

        fun add(vararg properties: Property<*>) = apply { this.properties += properties }
    }
}
