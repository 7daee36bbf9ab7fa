/*
 * Runs the mod's brewing recipes through the game's BrewingStandBlockEntity.doBrew and checks both
 * the potion left in slot 0 and what the ingredient slot holds afterwards. Potions and ingredients
 * are built with the helpers from TestMod after loadMod has registered the mod. Each test reads
 * its results back from the same list that doBrew changed in place. The last test feeds in inputs
 * the recipes should reject and requires the very same potion stack to come back untouched.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.registry.ModItems
import com.galvedex.potionprocessing.registry.ModMobEffects
import com.galvedex.potionprocessing.registry.ModPotions
import net.minecraft.core.BlockPos
import net.minecraft.core.NonNullList
import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.item.component.SuspiciousStewEffects
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.abs

class BrewingTest {
    private val speed = MobEffectInstance(MobEffects.SPEED, 100)
    private val poison = MobEffectInstance(MobEffects.POISON, 200, 1)
    private val awkward = PotionContents(Potions.AWKWARD)

    init {
        loadMod()
    }

    /** One brew on a brewing stand: [potion] in slot 0, [ingredient] in slot 3. */
    private fun brew(ingredient: ItemStack, potion: ItemStack): NonNullList<ItemStack> {
        // Five slots as in the brewing stand: three bottle slots, the ingredient at 3 and fuel at
        // 4. Only slot 0 gets a potion, so one brew converts at most one bottle.
        val items = NonNullList.withSize(5, ItemStack.EMPTY)
        items[0] = potion
        items[3] = ingredient
        BrewingStandBlockEntity.doBrew(ServerLevel(), BlockPos(0, 0, 0), items)
        return items
    }

    private fun potion(contents: PotionContents) = stackOf(Items.POTION, contents)

    private fun stew(vararg effects: SuspiciousStewEffects.Entry) =
        ItemStack(Items.SUSPICIOUS_STEW).also { it[DataComponents.SUSPICIOUS_STEW_EFFECTS] = SuspiciousStewEffects(effects.toList()) }

    /**
     * This is null when the stack has no potion contents component, as for an emptied sponge
     * bottle.
     */
    private val ItemStack.contents get() = this[DataComponents.POTION_CONTENTS]

    @Test
    fun `chorus fruit brews teleportation and glowstone strengthens it`() {
        // Popped chorus fruit on an awkward potion gives teleportation, and that result is fed
        // straight into the glowstone step.
        val teleportation = brew(ItemStack(Items.POPPED_CHORUS_FRUIT), potion(awkward))[0]
        assertEquals(PotionContents(ModPotions.TELEPORTATION), teleportation.contents)
        val strong = brew(ItemStack(Items.GLOWSTONE_DUST), teleportation)[0]
        assertEquals(PotionContents(ModPotions.STRONG_TELEPORTATION), strong.contents)
        // One effect, one tick long, at amplifier 1.
        assertEquals(listOf(MobEffectInstance(ModMobEffects.INSTANT_TELEPORT, 1, 1)), strong.contents!!.allEffects)
    }

    @Test
    fun `drinking teleportation moves the drinker within 8 blocks, strong teleportation within 16`() {
        val drinker = LivingEntity(ServerLevel())
        for ((potion, reach) in listOf(ModPotions.TELEPORTATION to 8.0, ModPotions.STRONG_TELEPORTATION to 16.0)) {
            val farthest = (1..20).maxOf {
                // Each drink starts from (0, 64, 0), so the offsets below are distances from that
                // point.
                drinker.teleportTo(0.0, 64.0, 0.0)
                PotionContents(potion).applyToLivingEntity(drinker)
                // The effect is instant, so nothing stays active after the drink.
                assertTrue(drinker.activeEffects.isEmpty())
                maxOf(abs(drinker.x), abs(drinker.y - 64.0), abs(drinker.z))
            }
            // Over 20 drinks, the farthest single-axis offset must land in (reach / 2, reach]. For
            // teleportation, that means some drink has to go more than 4 blocks along one axis.
            assertTrue(farthest <= reach && farthest > reach / 2, "$potion went $farthest")
        }
    }

    @Test
    fun `a suspicious stew gives a mundane potion its effects and leaves a mushroom stew`() {
        val brewed = brew(stew(SuspiciousStewEffects.Entry(MobEffects.SPEED, 100)), potion(PotionContents(Potions.MUNDANE)))
        // The stew's 100-tick speed entry becomes exactly the 100-tick speed instance.
        assertEquals(listOf(speed), brewed[0].contents!!.allEffects)
        assertTrue(brewed[3].`is`(Items.MUSHROOM_STEW))
    }

    @Test
    fun `a redstone capsule lengthens every effect by a second a block, within 4800 ticks, and comes back empty`() {
        val brewed = brew(capsuleWith(3), potion(contentsOf(speed, poison)))
        // Three blocks add 60 ticks to each effect, so one block is 20 ticks: speed 100 becomes
        // 160 and poison 200 becomes 260.
        assertEquals(listOf(speed.copy(duration = 160), poison.copy(duration = 260)), brewed[0].contents!!.allEffects)
        assertTrue(brewed[3].`is`(ModItems.REDSTONE_CAPSULE) && brewed[3][DataComponents.CONTAINER] == null)

        val long = potion(contentsOf(speed.copy(duration = 4790), poison.copy(duration = 6000)))
        // 64 blocks add 1280 ticks, so 4790 would reach 6070 but stops at 4800. A 6000-tick effect
        // already above the cap keeps its duration rather than being cut.
        assertEquals(listOf(4800, 6000), brew(capsuleWith(64), long)[0].contents!!.allEffects.map { it.duration })
    }

    @Test
    fun `a filled sponge bottle gives a thick potion its effects and comes back fresh`() {
        val brewed = brew(stackOf(ModItems.SPONGE_BOTTLE.get(), contentsOf(speed, poison)), potion(PotionContents(Potions.THICK)))
        assertEquals(listOf(speed, poison), brewed[0].contents!!.allEffects)
        // The bottle hands its effects over and comes back with no potion contents at all.
        assertTrue(brewed[3].`is`(ModItems.SPONGE_BOTTLE) && brewed[3].contents == null)
    }

    @Test
    fun `gunpowder makes a splash potion and dragon's breath a lingering one, custom effects kept`() {
        val splash = brew(ItemStack(Items.GUNPOWDER), potion(contentsOf(poison)))[0]
        val lingering = brew(ItemStack(Items.DRAGON_BREATH), splash)[0]
        assertTrue(splash.`is`(Items.SPLASH_POTION) && lingering.`is`(Items.LINGERING_POTION))
        // Both conversions keep the custom effect list unchanged.
        assertEquals(contentsOf(poison) to contentsOf(poison), splash.contents to lingering.contents)
    }

    @Test
    fun `empty ingredients and inputs the recipes don't take leave the potions as they were`() {
        val cases = listOf<Pair<ItemStack, ItemStack>>(
            ItemStack(Items.REDSTONE) to potion(awkward),
            ItemStack(ModItems.REDSTONE_CAPSULE.get()) to potion(contentsOf(speed)),
            capsuleWith(0) to potion(contentsOf(speed)),
            ItemStack(ModItems.SPONGE_BOTTLE.get()) to potion(PotionContents(Potions.THICK)),
            stackOf(ModItems.SPONGE_BOTTLE.get(), contentsOf(speed)) to potion(awkward),
            stew() to potion(PotionContents(Potions.MUNDANE)),
            stew(SuspiciousStewEffects.Entry(MobEffects.SPEED, 100)) to potion(awkward),
            ItemStack(Items.GUNPOWDER) to ItemStack(Items.POTION),
            ItemStack(Items.DRAGON_BREATH) to stackOf(Items.SPLASH_POTION, PotionContents.EMPTY),
        )
        // assertSame, not assertEquals: a rejected brew must leave the original stack object in
        // slot 0.
        for ((ingredient, potion) in cases) assertSame(potion, brew(ingredient, potion)[0], "${ingredient.item} on ${potion.contents}")
    }
}
