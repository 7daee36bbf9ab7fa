// Stand-in for Minecraft: a level keeping block states and block entities by position.
package net.minecraft.world.level

import net.minecraft.client.renderer.block.BlockAndTintGetter
import net.minecraft.core.BlockPos
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

interface ItemLike {
    fun asItem(): Item
}

interface BlockGetter {
    fun getBlockEntity(pos: BlockPos): BlockEntity?

    fun getBlockState(pos: BlockPos): BlockState
}

open class Level(val isClientSide: Boolean) : BlockAndTintGetter {
    private val states = HashMap<BlockPos, BlockState>()
    private val blockEntities = LinkedHashMap<BlockPos, BlockEntity>()

    override fun getBlockEntity(pos: BlockPos) = blockEntities[pos]

    override fun getBlockState(pos: BlockPos) = states[pos] ?: Blocks.AIR.defaultBlockState()

    /** Sets the state; a new block gets a new block entity when it is an [EntityBlock], the same block keeps its own. */
    fun setBlock(pos: BlockPos, state: BlockState, flags: Int): Boolean {
        val old = states.put(pos, state)
        val kept = blockEntities[pos]
        if (kept != null && old?.block === state.block) {
            kept.blockState = state
        } else {
            blockEntities.remove(pos)
            (state.block as? EntityBlock)?.newBlockEntity(pos, state)?.let {
                it.level = this
                blockEntities[pos] = it
            }
        }
        // Always true here, and flags are ignored; Minecraft's Level returns false when the state
        // does not change.
        return true
    }

    /** One game tick: every block entity's ticker runs. */
    fun tick() {
        for (blockEntity in blockEntities.values.toList()) {
            val state = blockEntity.blockState
            @Suppress("UNCHECKED_CAST")
            (state.block as? EntityBlock)?.getTicker(this, state, blockEntity.type as BlockEntityType<BlockEntity>)
                ?.tick(this, blockEntity.blockPos, state, blockEntity)
        }
    }

    /**
     * Empty here; Minecraft's Level plays the sound for nearby players.
     */
    fun playSound(player: Player?, pos: BlockPos, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) {}

    /**
     * Empty here; a server level sends the change to clients.
     */
    fun sendBlockUpdated(pos: BlockPos, oldState: BlockState, newState: BlockState, flags: Int) {}
}
