// Stand-in for NeoForge: the event that collects brewing mixes and recipes.
package net.neoforged.neoforge.event.brewing

import net.minecraft.world.item.alchemy.PotionBrewing
import net.neoforged.bus.api.Event

class RegisterBrewingRecipesEvent(val builder: PotionBrewing.Builder) : Event()
