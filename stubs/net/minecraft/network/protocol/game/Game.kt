// Stand-in for Minecraft: the block entity update packet and the client that takes it.
package net.minecraft.network.protocol.game

import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.Connection
import net.minecraft.network.protocol.Packet
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.storage.ValueInput

class ClientGamePacketListener(val level: Level)

class ClientboundBlockEntityDataPacket private constructor(val pos: BlockPos, val tag: CompoundTag) :
    Packet<ClientGamePacketListener> {
    /**
     * Calls onDataPacket at once, while Minecraft first matches the block entity's type to the
     * packet's.
     */
    override fun handle(listener: ClientGamePacketListener) {
        listener.level.getBlockEntity(pos)?.onDataPacket(Connection(), ValueInput(tag))
    }

    companion object {
        fun create(blockEntity: BlockEntity) =
            ClientboundBlockEntityDataPacket(blockEntity.blockPos, blockEntity.getUpdateTag(HolderLookup.Provider()))
    }
}
