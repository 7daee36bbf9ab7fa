/*
 * Tests the brewing cauldron through its block entity in a test level. It covers potions poured in
 * as layers and taken out with a glass bottle, layers merging or concentrating while the level
 * ticks over a lit campfire, and layers and progress surviving a save, an update packet and the
 * tint sources. The cauldron helper pours each layer through the block state's useItemOn, the same
 * path a player's click takes. The shown helper pairs the layer list with the LEVEL property so
 * both are checked at once.
 */
package com.galvedex.potionprocessing

import com.galvedex.potionprocessing.block.BrewingCauldronBlock
import com.galvedex.potionprocessing.blockentity.BrewingCauldronBlockEntity
import com.galvedex.potionprocessing.registry.ModBlocks
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.component.DataComponents
import net.minecraft.network.protocol.game.ClientGamePacketListener
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult.FAIL
import net.minecraft.world.InteractionResult.SUCCESS
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.CampfireBlock
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.phys.BlockHitResult
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CauldronTest {
    private val pos = BlockPos(0, 1, 0)
    private val speed = contentsOf(MobEffectInstance(MobEffects.SPEED, 100))
    private val mixed = contentsOf(MobEffectInstance(MobEffects.SPEED, 300, 1), MobEffectInstance(MobEffects.POISON, 100))
    private val short = contentsOf(MobEffectInstance(MobEffects.SPEED, 60))

    init {
        loadMod()
    }

    /** A brewing cauldron at [pos] filled with [layers], over a campfire unless [lit] is null. */
    private fun cauldron(vararg layers: PotionContents, lit: Boolean? = true, level: Level = ServerLevel()): BrewingCauldronBlockEntity {
        // Flag 3 updates neighbours and sends the change to clients, as a normal placement does.
        // Placing the block creates the entity that is read back below.
        level.setBlock(pos, ModBlocks.BREWING_CAULDRON.get().defaultBlockState(), 3)
        if (lit != null) level.setBlock(pos.below(), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, lit), 3)
        return (level.getBlockEntity(pos) as BrewingCauldronBlockEntity).also { be -> layers.forEach { be.use(stackOf(Items.POTION, it)) } }
    }

    /**
     * A fresh server player in the cauldron's level is made per call unless one is passed, so
     * inventory checks need the same player passed each time.
     */
    private fun BrewingCauldronBlockEntity.use(stack: ItemStack, player: ServerPlayer = ServerPlayer(level as ServerLevel)) =
        blockState.useItemOn(stack, level!!, player, InteractionHand.MAIN_HAND, BlockHitResult(pos))

    private fun BrewingCauldronBlockEntity.shown() = layers to blockState.getValue(BrewingCauldronBlock.LEVEL)

    private fun BrewingCauldronBlockEntity.tick(times: Int) = apply { repeat(times) { level!!.tick() } }

    @Test
    fun `potions fill up to three layers and a glass bottle takes the top one back`() {
        val cauldron = cauldron()
        val player = ServerPlayer(cauldron.level as ServerLevel)
        val potions = listOf(speed, short, mixed).map { stackOf(Items.POTION, it) }
        assertEquals(List(3) { SUCCESS }, potions.map { cauldron.use(it, player) })
        assertEquals(listOf(speed, short, mixed) to 3, cauldron.shown())
        // All three potions are used up, and the player holds three empty glass bottles in slot 0.
        assertEquals(listOf(0, 0, 0, 3), potions.map { it.count } + player.inventory.getItem(0).count)
        assertEquals(SUCCESS, cauldron.use(ItemStack(Items.GLASS_BOTTLE), player))
        assertEquals(listOf(speed, short) to 2, cauldron.shown())
        // The last poured layer comes out first, into slot 1, since slot 0 holds the bottles.
        assertEquals(mixed, player.inventory.getItem(1)[DataComponents.POTION_CONTENTS])
    }

    @Test
    fun `a fourth or an empty potion is refused and a creative player keeps the potion`() {
        assertEquals(FAIL, cauldron(speed, speed, speed).use(stackOf(Items.POTION, speed)))
        val cauldron = cauldron()
        // Neither a potion without contents nor a glass bottle on an empty cauldron is accepted.
        assertEquals(listOf(FAIL, FAIL), listOf(stackOf(Items.POTION, PotionContents.EMPTY), ItemStack(Items.GLASS_BOTTLE)).map { cauldron.use(it) })
        val potion = stackOf(Items.POTION, speed)
        cauldron.use(potion, ServerPlayer(cauldron.level as ServerLevel).also { it.abilities.instabuild = true })
        // With instabuild on, the layer is still added, but the potion stack keeps its count of 1.
        assertEquals(1 to listOf(speed), potion.count to cauldron.layers)
    }

    @Test
    fun `over a lit campfire mixed layers merge after 1200 ticks`() {
        val cauldron = cauldron(speed, mixed).tick(1199)
        assertEquals(listOf(speed, mixed), cauldron.layers)
        // The expected values fit an average over the two layers: speed (100 + 300) / 2 = 200 at
        // the higher amplifier 1, and poison (0 + 100) / 2 = 50.
        val merged = contentsOf(MobEffectInstance(MobEffects.SPEED, 200, 1), MobEffectInstance(MobEffects.POISON, 50))
        assertEquals(listOf(merged, merged) to 2, cauldron.tick(1).shown())
    }

    @Test
    fun `a uniform stack concentrates on its timer and a single layer boils away`() {
        // 2400 x 2^(3 - layers) x 60/600 ticks x (amplifier 0 + 1): 240 ticks for three layers, 960 for one
        val three = cauldron(short, short, short).tick(239)
        assertEquals(3, three.layers.size)
        val stretched = contentsOf(MobEffectInstance(MobEffects.SPEED, 90))
        // Three 60-tick layers, 180 ticks in all, become two layers of 90.
        assertEquals(listOf(stretched, stretched) to 2, three.tick(1).shown())
        // A lone 60-tick layer needs 960 ticks and then leaves the cauldron empty at level 0.
        assertEquals(emptyList<PotionContents>() to 0, cauldron(short).tick(960).shown())
        // a brew without effects keeps its base potion, so it can be bottled again: 2400 x 2^0 x 600/600 x 1 ticks
        val awkward = PotionContents(Potions.AWKWARD)
        assertEquals(listOf(awkward, awkward), cauldron(awkward, awkward, awkward).tick(2400).layers)
    }

    @Test
    fun `without a lit campfire below nothing happens`() {
        // Neither a missing campfire nor an unlit one lets 2000 ticks change anything, though that
        // is more than the 1200 needed to merge.
        for (lit in listOf(null, false)) assertEquals(listOf(speed, mixed), cauldron(speed, mixed, lit = lit).tick(2000).layers)
    }

    @Test
    fun `layers and progress survive a save, reach the client and tint each layer`() {
        val server = cauldron(speed, mixed).tick(100)
        val loaded = cauldron()
        loaded.loadWithComponents(ValueInput(server.saveWithoutMetadata(HolderLookup.Provider())))
        assertEquals(listOf(speed, mixed), loaded.layers)
        // The 100 ticks of saved progress carry over: 100 + 1100 = 1200, which merges the layers.
        assertEquals(1, loaded.tick(1100).layers.distinct().size)

        val clientLevel = Level(true)
        val client = cauldron(level = clientLevel)
        server.getUpdatePacket().handle(ClientGamePacketListener(clientLevel))
        assertEquals(listOf(speed, mixed), client.layers)
        val tints = ModLoader.tintSources.getValue(client.blockState.block).map { it.colorInWorld(client.blockState, clientLevel, pos) }
        // The second source gives the mixed layer's colour with its alpha bits set. The third,
        // with no layer to tint, gives -1.
        assertEquals(listOf(0xFF33EBFF.toInt(), mixed.color or 0xFF000000.toInt(), -1), tints)
    }
}
