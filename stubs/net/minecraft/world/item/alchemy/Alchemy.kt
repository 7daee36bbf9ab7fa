// Stand-in for Minecraft: potions, potion contents and the brewing stand's mixes.
package net.minecraft.world.item.alchemy

import com.mojang.serialization.Codec
import net.minecraft.core.Holder
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.common.brewing.IBrewingRecipe
import java.util.Optional

class Potion(private val name: String, vararg effects: MobEffectInstance) {
    val effects = effects.toList()

    fun name() = name
}

object Potions {
    val AWKWARD = register("awkward")
    val MUNDANE = register("mundane")
    val THICK = register("thick")

    private fun register(name: String) =
        Holder.direct(BuiltInRegistries.POTION.register(Identifier.withDefaultNamespace(name), Potion(name)))
}

data class PotionContents(
    val potion: Optional<Holder<Potion>>,
    private val customColor: Optional<Int>,
    private val customEffects: List<MobEffectInstance>,
    private val customName: Optional<String>,
) {
    constructor(potion: Holder<Potion>) : this(Optional.of(potion), Optional.empty(), listOf(), Optional.empty())

    val allEffects: List<MobEffectInstance> get() = potion.map { it.value().effects }.orElse(listOf()) + customEffects

    /** The custom colour, else the effects' colours weighted by amplifier + 1, else water's. */
    val color: Int
        get() = customColor.orElseGet {
            // Hidden effects count too and alpha stays zero, while Minecraft skips invisible
            // effects and returns opaque colours.
            val weights = allEffects.map { it.effect.value().color to it.amplifier + 1 }
            val total = weights.sumOf { it.second }
            if (total == 0) WATER_COLOR
            else listOf(16, 8, 0).sumOf { shift -> weights.sumOf { (color, weight) -> (color shr shift and 0xFF) * weight } / total shl shift }
        }

    fun customColor() = customColor

    fun `is`(potion: Holder<Potion>) = this.potion.map { it.value() === potion.value() }.orElse(false)

    /** Drinking: instantaneous effects act at once, the others become active effects. */
    fun applyToLivingEntity(entity: LivingEntity) {
        val level = entity.level() as? ServerLevel ?: return
        for (instance in allEffects) {
            val effect = instance.effect.value()
            if (effect.isInstantenous()) effect.applyInstantenousEffect(level, entity, instance.amplifier)
            else entity.addEffect(MobEffectInstance(instance))
        }
    }

    companion object {
        private const val WATER_COLOR = 0x385DC6
        val EMPTY = PotionContents(Optional.empty(), Optional.empty(), listOf(), Optional.empty())
        val CODEC = Codec<PotionContents>()
    }
}

class PotionBrewing private constructor(val mixes: List<Mix>, val recipes: List<IBrewingRecipe>) {
    data class Mix(val from: Holder<Potion>, val ingredient: Item, val to: Holder<Potion>)

    /** The first recipe's output, else the first matching mix; the potion as it was when nothing matches. */
    fun mix(ingredient: ItemStack, potion: ItemStack): ItemStack {
        for (recipe in recipes) {
            val output = recipe.getOutput(potion, ingredient)
            if (!output.isEmpty) return output
        }
        val contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
        /**
         * Only potion-to-potion mixes are tried, while Minecraft also has container mixes, such as
         * gunpowder making a splash potion.
         */
        val mix = mixes.firstOrNull { contents.`is`(it.from) && ingredient.`is`(it.ingredient) } ?: return potion
        return potion.copy().also { it[DataComponents.POTION_CONTENTS] = PotionContents(mix.to) }
    }

    class Builder {
        private val mixes = mutableListOf<Mix>()
        private val recipes = mutableListOf<IBrewingRecipe>()

        fun addMix(from: Holder<Potion>, ingredient: Item, to: Holder<Potion>) {
            mixes += Mix(from, ingredient, to)
        }

        fun addRecipe(recipe: IBrewingRecipe) {
            recipes += recipe
        }

        fun build() = PotionBrewing(mixes.toList(), recipes.toList())
    }
}
