// Stand-in for Minecraft: shapes as plain values; the voxel maths is not rebuilt.
package net.minecraft.world.phys.shapes

class VoxelShape

enum class BooleanOp { ONLY_FIRST }

interface CollisionContext

object Shapes {
    fun block() = VoxelShape()

    fun or(vararg shapes: VoxelShape) = VoxelShape()

    fun join(first: VoxelShape, second: VoxelShape, op: BooleanOp) = VoxelShape()
}
