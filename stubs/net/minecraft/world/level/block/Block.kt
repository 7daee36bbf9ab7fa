// Stand-in for Minecraft: blocks, the vanilla blocks the mod reads, entity blocks.
package net.minecraft.world.level.block

import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BooleanProperty
import net.minecraft.world.phys.shapes.VoxelShape

open class Block(properties: BlockBehaviour.Properties) : BlockBehaviour(properties), ItemLike {
    val stateDefinition: StateDefinition<Block, BlockState>

    init {
        val builder = StateDefinition.Builder<Block, BlockState>(this)
        createBlockStateDefinition(builder)
        // Only one state exists here, with each property at its first value; Minecraft builds
        // every combination up front, and setValue returns those shared instances.
        stateDefinition = StateDefinition(BlockState(this, builder.properties.associateWith { it.possibleValues.first() }))
    }

    private var defaultState = stateDefinition.any()

    fun defaultBlockState() = defaultState

    protected fun registerDefaultState(state: BlockState) {
        defaultState = state
    }

    protected open fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {}

    override fun asItem(): Item = Item.BY_BLOCK[this] ?: Items.AIR

    companion object {
        const val UPDATE_ALL = 3

        /**
         * The sizes are ignored here; Minecraft's column builds a box of those sizes centred on
         * the block.
         */
        fun column(sizeXZ: Double, minY: Double, maxY: Double) = VoxelShape()

        fun column(sizeX: Double, sizeZ: Double, minY: Double, maxY: Double) = VoxelShape()
    }
}

interface EntityBlock {
    fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity?

    fun <T : BlockEntity> getTicker(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? = null
}

class CampfireBlock(properties: BlockBehaviour.Properties) : Block(properties) {
    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.add(LIT)
    }

    companion object {
        val LIT: BooleanProperty = BooleanProperty.create("lit")
    }
}

object Blocks {
    val AIR = register("air", Block(BlockBehaviour.Properties()))
    val CAMPFIRE = register("campfire", CampfireBlock(BlockBehaviour.Properties()))

    private fun <B : Block> register(name: String, block: B) =
        BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block)
}
