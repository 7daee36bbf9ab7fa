// Stand-in for Minecraft: the level as the block tint sources see it.
package net.minecraft.client.renderer.block

import net.minecraft.world.level.BlockGetter

interface BlockAndTintGetter : BlockGetter
