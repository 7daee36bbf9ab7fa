// Stand-in for Minecraft: a source of a block's tint.
package net.minecraft.client.color.block

import net.minecraft.client.renderer.block.BlockAndTintGetter
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

interface BlockTintSource {
    fun color(state: BlockState): Int

    fun colorInWorld(state: BlockState, level: BlockAndTintGetter, pos: BlockPos): Int
}
