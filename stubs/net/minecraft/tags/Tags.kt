// Stand-in for Minecraft: block tags with their members.
package net.minecraft.tags

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

class TagKey<T>(val members: Set<T>)

object BlockTags {
    val CAMPFIRES = TagKey<Block>(setOf(Blocks.CAMPFIRE))
}
