// Stand-in for Minecraft: the data run's output folder and its providers.
package net.minecraft.data

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import java.nio.file.Files
import java.nio.file.Path

class PackOutput(val outputFolder: Path) {
    fun writeJson(path: String, json: JsonElement) {
        val file = outputFolder.resolve(path)
        Files.createDirectories(file.parent)
        Files.writeString(file, GSON.toJson(json))
    }

    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
    }
}

interface DataProvider {
    /**
     * Minecraft's run takes a CachedOutput and returns a CompletableFuture.
     */
    fun run()

    fun getName(): String
}
