// Stand-in for Minecraft: nothing is drawn, but a blit needs its texture.
package net.minecraft.client.gui

import net.minecraft.resources.Identifier

class GuiGraphics {
    /** Loads the texture from the classpath, as the game's texture manager would; fails when it is missing. */
    fun blit(texture: Identifier, x: Int, y: Int, u: Float, v: Float, width: Int, height: Int, textureWidth: Int, textureHeight: Int) {
        checkNotNull(javaClass.getResource("/assets/${texture.namespace}/${texture.path}")) { "Missing texture $texture" }
    }
}
