// Stand-in for Minecraft: block entities, their types and tickers, the brewing stand.
package net.minecraft.world.level.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.NonNullList
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.Connection
import net.minecraft.network.protocol.Packet
import net.minecraft.network.protocol.game.ClientGamePacketListener
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import net.neoforged.fml.ModLoader

abstract class BlockEntity(val type: BlockEntityType<*>, val blockPos: BlockPos, var blockState: BlockState) {
    var level: Level? = null

    /**
     * Empty here; Minecraft's marks the chunk as needing a save and updates nearby comparators.
     */
    fun setChanged() {}

    open fun saveAdditional(output: ValueOutput) {}

    open fun loadAdditional(input: ValueInput) {}

    fun saveWithoutMetadata(registries: HolderLookup.Provider) = CompoundTag().also { saveAdditional(ValueOutput(it)) }

    fun loadWithComponents(input: ValueInput) = loadAdditional(input)

    open fun getUpdateTag(registries: HolderLookup.Provider) = CompoundTag()

    open fun getUpdatePacket(): Packet<ClientGamePacketListener>? = null

    open fun onDataPacket(connection: Connection, input: ValueInput) = loadWithComponents(input)
}

class BlockEntityType<T : BlockEntity>(val factory: (BlockPos, BlockState) -> T, vararg val validBlocks: Block)

fun interface BlockEntityTicker<T : BlockEntity> {
    fun tick(level: Level, pos: BlockPos, state: BlockState, blockEntity: T)
}

class BrewingStandBlockEntity {
    companion object {
        /** Brews slots 0 to 2 with the ingredient in slot 3, between the mixins' HEAD and TAIL handlers. */
        fun doBrew(level: Level, pos: BlockPos, items: NonNullList<ItemStack>) {
            ModLoader.inject("doBrew", "HEAD", level, pos, items)
            // Unlike Minecraft's, this hands back no crafting remainder and fires no brewing sound
            // event.
            val ingredient = items[3]
            for (i in 0..2) items[i] = ModLoader.potionBrewing.mix(ingredient, items[i])
            ingredient.shrink(1)
            ModLoader.inject("doBrew", "TAIL", level, pos, items)
        }
    }
}
