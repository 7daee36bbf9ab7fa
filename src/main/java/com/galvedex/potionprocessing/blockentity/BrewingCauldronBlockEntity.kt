/*
 * Holds a stack of potion layers in a cauldron block and changes them on timers while the block
 * reports being heated. serverTick is the entry point: a mixed stack counts up to COMBINE_DURATION
 * and is replaced by copies of one averaged brew, and a uniform stack counts toward a computed
 * duration, then loses its top layer while the remaining layers' durations are stretched. Each
 * counter resets when its condition no longer holds. Layers and counters are saved under named
 * keys, the same data is sent to clients, and clients re-render when it arrives.
 */
package com.galvedex.potionprocessing.blockentity

import com.galvedex.potionprocessing.block.BrewingCauldronBlock
import com.galvedex.potionprocessing.registry.ModBlockEntities
import net.minecraft.core.BlockPos
import net.minecraft.core.Holder
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.Connection
import net.minecraft.network.protocol.Packet
import net.minecraft.network.protocol.game.ClientGamePacketListener
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import java.util.Optional
import kotlin.math.pow

class BrewingCauldronBlockEntity(
    pos: BlockPos,
    state: BlockState,
) : BlockEntity(
    ModBlockEntities.BREWING_CAULDRON.get(),
    pos,
    state,
) {
    /**
     * Index 0 is the reference for uniformity and timing, and concentration removes the last
     * element. After concentration, the block's LEVEL property is set to the remaining count.
     */
    val layers: MutableList<PotionContents> = mutableListOf()

    /**
     * Counts heated ticks while the stack is mixed. It resets on completion, when the stack
     * empties, or when the stack is no longer mixed.
     */
    private var combineProgress = 0
    /**
     * Counts heated ticks while the stack is uniform, and resets the same way as combineProgress.
     */
    private var concentrationProgress = 0

    companion object {
        private const val TICKS_PER_SECOND = 20

        /** Ticks of heating required before a mixed stack is merged into one brew. */
        const val COMBINE_DURATION = 60 * TICKS_PER_SECOND // 1200

        /** Effect duration used as the reference for duration scaling, and as the fallback. */
        private const val REFERENCE_DURATION_TICKS = 30 * TICKS_PER_SECOND // 600

        /**
         * Base ticks before a uniform stack reduces by one, scaled by layer count,
         * representative duration and `representativeAmplifier + 1`.
         */
        private const val CONCENTRATION_FACTOR = 2400
    }

    /**
     * Advances the combine and concentration counters while the cauldron is heated.
     */
    fun serverTick(level: Level, pos: BlockPos, state: BlockState) {
        // An empty stack clears both counters even when unheated, so a refill starts from zero.
        if (layers.isEmpty()) {
            combineProgress = 0
            concentrationProgress = 0
            return
        }
        // Returning before any counter is touched means losing heat pauses progress instead of
        // resetting it.
        if (!BrewingCauldronBlock.isHeated(level, pos)) return

        // Sampled before combining, so on the tick a combine happens the concentration branch
        // still sees a mixed stack and resets its counter.
        val uniform = isUniform()

        // --- Combine: a mixed stack is merged into one averaged brew. ---
        if (layers.size > 1 && !uniform) {
            combineProgress++
            if (combineProgress >= COMBINE_DURATION) {
                combineProgress = 0
                combineLayers(level, pos, state)
            }
        } else {
            // A single layer or a uniform stack is not mixed, so there is nothing to combine.
            combineProgress = 0
        }

        // --- Concentration: uniform non-empty stack loses its last layer on a timer. ---
        if (uniform) {
            // Longer lasting / higher amplifier brews concentrate more slowly, and lower levels
            // more slowly still.
            val layerFactor = 2.0.pow(3 - layers.size)
            // All layers are equal here, so layer 0 stands for the stack. A brew without effects
            // gets factor 1.0.
            val durationFactor = representativeDuration(layers[0]).toDouble() / REFERENCE_DURATION_TICKS
            // Adding 1 keeps amplifier 0 from zeroing the duration.
            val amplifierFactor = representativeAmplifier(layers[0]) + 1
            // Example: three layers with one 1200-tick, amplifier-0 effect give 2400 × 1 × 2 × 1 =
            // 4800 ticks, and one such layer gives 2400 × 4 × 2 × 1 = 19200. The product is
            // truncated and floored at 1 tick.
            val concentrationDuration =
                (CONCENTRATION_FACTOR * layerFactor * durationFactor * amplifierFactor)
                    .toInt().coerceAtLeast(1)

            concentrationProgress++
            if (concentrationProgress >= concentrationDuration) {
                concentrationProgress = 0
                concentrateLayers(level, pos, state)
            }
        } else {
            concentrationProgress = 0
        }
    }

    /**
     * Uses the longest effect. The fallback makes the duration factor exactly 1.0.
     */
    private fun representativeDuration(contents: PotionContents): Int =
        contents.allEffects.maxOfOrNull { it.duration } ?: REFERENCE_DURATION_TICKS

    private fun representativeAmplifier(contents: PotionContents): Int =
        contents.allEffects.maxOfOrNull { it.amplifier } ?: 0

    /** True when all layers are equal. */
    private fun isUniform(): Boolean {
        // Zero or one layer counts as uniform, so a lone layer can still concentrate.
        if (layers.size <= 1) return true
        val first = layers[0]
        // Relies on PotionContents value equality, so any differing effect, duration or amplifier
        // makes the stack mixed.
        return layers.all { it == first }
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    /** All layers become one averaged brew; the layer count is unchanged. */
    private fun combineLayers(level: Level, pos: BlockPos, state: BlockState) {
        val merged = mergeEffects(layers)
        val count = layers.size
        layers.clear()
        // Every slot receives the same merged value, so the stack becomes uniform and
        // concentration can begin on later ticks.
        repeat(count) { layers.add(merged) }
        setChanged()
        // Block state is unchanged here, so the same state is passed as old and new.
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL)
        level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 1.0f, 1.0f)
    }

    /**
     * Removes the last layer and stretches the remaining brew's duration by total/(total-1).
     */
    private fun concentrateLayers(level: Level, pos: BlockPos, state: BlockState) {
        val oldCount = layers.size
        // The last layer is consumed entirely and the block's LEVEL drops to 0.
        if (oldCount <= 1) {
            layers.clear()
            level.setBlock(pos, state.setValue(BrewingCauldronBlock.LEVEL, 0), Block.UPDATE_ALL)
            level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1.0f, 1.0f)
        } else {
            val newCount = oldCount - 1
            // Example: three layers of a 600-tick effect become two layers of 900, keeping the
            // total at 1800.
            val factor = oldCount.toDouble() / newCount // 3→2: 1.5, 2→1: 2.0
            layers.removeAt(layers.size - 1)
            layers.indices.forEach { i -> layers[i] = scaleDuration(layers[i], factor) }
            level.setBlock(pos, state.setValue(BrewingCauldronBlock.LEVEL, newCount), Block.UPDATE_ALL)
            level.playSound(null, pos, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 0.7f, 1.3f)
        }
        setChanged()
        // setBlock changed LEVEL, so the passed-in state is stale and is re-read before notifying
        // clients.
        val newState = level.getBlockState(pos)
        level.sendBlockUpdated(pos, newState, newState, Block.UPDATE_ALL)
    }

    /** Multiplies every effect's duration by [factor], keeping amplifier unchanged; a brew without effects keeps its potion. */
    private fun scaleDuration(contents: PotionContents, factor: Double): PotionContents {
        val scaled = contents.allEffects.map { effect ->
            MobEffectInstance(
                effect.effect,
                (effect.duration * factor).toInt().coerceAtLeast(1),
                effect.amplifier,
                effect.isAmbient,
                effect.isVisible,
                effect.showIcon(),
            )
        }
        // allEffects already includes the potion's own effects, so the potion is kept only when
        // there are no effects, which avoids counting them twice. Custom colour and name are not
        // carried over.
        return PotionContents(contents.potion.filter { scaled.isEmpty() }, Optional.empty(), scaled, Optional.empty())
    }

    /**
     * Merges several layers into a single brew: durations averaged per effect,
     * amplifier taken from the layer with the highest for that effect.
     */
    private fun mergeEffects(sources: List<PotionContents>): PotionContents {
        // The divisor is every layer, not only layers having the effect. A 600-tick effect present
        // in one of two layers averages to 300.
        val totalLayers = sources.size
        val durationSums = linkedMapOf<Holder<MobEffect>, Int>()
        val bestTemplate = linkedMapOf<Holder<MobEffect>, MobEffectInstance>()

        for (src in sources) {
            for (effect in src.allEffects) {
                durationSums[effect.effect] = (durationSums[effect.effect] ?: 0) + effect.duration
                val existing = bestTemplate[effect.effect]
                // The strict comparison keeps the earliest instance when amplifiers tie, so its
                // ambient, visible and icon flags are used.
                if (existing == null || effect.amplifier > existing.amplifier) {
                    bestTemplate[effect.effect] = effect
                }
            }
        }

        // Linked maps keep effects in order of first appearance across the layers.
        val merged = durationSums.map { (effectHolder, totalDuration) ->
            val template = bestTemplate.getValue(effectHolder)
            MobEffectInstance(
                effectHolder,
                (totalDuration / totalLayers).coerceAtLeast(1),
                template.amplifier,
                template.isAmbient,
                template.isVisible,
                template.showIcon(),
            )
        }
        // No base potion is set, so the merged brew's effects exist only as explicit effects.
        return PotionContents(Optional.empty(), Optional.empty(), merged, Optional.empty())
    }

    // -------------------------------------------------------------------------
    // Persistence / sync
    // -------------------------------------------------------------------------

    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)
        output.store("Layers", PotionContents.CODEC.listOf(), layers.toList())
        output.putInt("CombineProgress", combineProgress)
        output.putInt("ConcentrationProgress", concentrationProgress)
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)
        layers.clear()
        // Clearing first makes a load replace the stack rather than append to it. A missing key
        // yields an empty stack.
        layers += input.read("Layers", PotionContents.CODEC.listOf()).orElse(emptyList())
        // Missing counters default to 0, which restarts that timer.
        combineProgress = input.getIntOr("CombineProgress", 0)
        concentrationProgress = input.getIntOr("ConcentrationProgress", 0)
    }

    /** Sends the full saved data (layers and progress counters) to the client. */
    override fun getUpdateTag(registries: HolderLookup.Provider): CompoundTag {
        // Includes the counters as well as the layers, because it reuses the saved form.
        return saveWithoutMetadata(registries)
    }

    override fun getUpdatePacket(): Packet<ClientGamePacketListener> {
        // The packet content comes from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this)
    }

    override fun onDataPacket(connection: Connection, input: ValueInput) {
        super.onDataPacket(connection, input)
        // Requests a re-render after the client applies new layer data. Nothing happens if the
        // entity has no level.
        level?.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_ALL)
    }
}
