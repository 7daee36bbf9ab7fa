// Stand-in for Minecraft: namespaced identifiers.
package net.minecraft.resources

/**
 * Unlike Minecraft's, invalid characters are not rejected here.
 */
data class Identifier(val namespace: String, val path: String) {
    fun withPrefix(prefix: String) = Identifier(namespace, prefix + path)

    fun toLanguageKey(type: String) = "$type.$namespace.$path"

    override fun toString() = "$namespace:$path"

    companion object {
        fun fromNamespaceAndPath(namespace: String, path: String) = Identifier(namespace, path)

        fun withDefaultNamespace(path: String) = Identifier("minecraft", path)
    }
}
