// Stand-in for Minecraft: a compound tag as a plain map.
package net.minecraft.nbt

class CompoundTag : HashMap<String, Any>()
