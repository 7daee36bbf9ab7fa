/*
 * Defines a cauldron-like block that stores up to three potion layers in its block entity and
 * mirrors the layer count in the LEVEL block-state property. Using a potion on it pushes that
 * potion's contents as a new top layer and hands back a glass bottle. Using a glass bottle pops
 * the top layer back out as a potion, so the layers behave as a stack. Inventory and world changes
 * happen only on the server, while both sides return SUCCESS. Ticking is delegated to the block
 * entity's serverTick on the server only, and isHeated reports whether a lit campfire sits
 * directly below.
 */
package com.galvedex.potionprocessing.block

import com.galvedex.potionprocessing.blockentity.BrewingCauldronBlockEntity
import com.galvedex.potionprocessing.registry.ModBlockEntities
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.tags.BlockTags
import net.minecraft.util.Util
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.CampfireBlock
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.IntegerProperty
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.shapes.BooleanOp
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

class BrewingCauldronBlock(properties: BlockBehaviour.Properties) : Block(properties), EntityBlock {

    init {
        // New cauldrons start at level 0, matching a block entity with no layers.
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0))
    }

    /**
     * The same hollowed shape, built once in the companion, is returned for every state and
     * position.
     */
    override fun getShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape = SHAPE

    override fun useShapeForLightOcclusion(state: BlockState) = true

    override fun propagatesSkylightDown(state: BlockState) = false

    override fun getLightEmission(state: BlockState, level: BlockGetter, pos: BlockPos): Int = 0

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.add(LEVEL)
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity =
        BrewingCauldronBlockEntity(pos, state)

    override fun useItemOn(
        stack: ItemStack,
        state: BlockState,
        level: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hitResult: BlockHitResult,
    ): InteractionResult {
        // Without the matching block entity there is nothing to fill or drain, so the use is
        // refused.
        val be = level.getBlockEntity(pos) as? BrewingCauldronBlockEntity ?: return InteractionResult.FAIL
        val currentLevel = state.getValue(LEVEL)

        when {
            stack.`is`(Items.POTION) -> {
                // LEVEL tops out at 3, so a fourth potion is refused instead of pushing the
                // property past its range.
                if (currentLevel >= 3) return InteractionResult.FAIL
                // Potions that lack the component get EMPTY here and are then refused by the next
                // check.
                val contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
                // Empty potion contents can't fill a layer
                if (contents == PotionContents.EMPTY) return InteractionResult.FAIL
                // Only the server changes layers, block state and inventory, and the client simply
                // reports SUCCESS.
                if (!level.isClientSide) {
                    // The layer list and LEVEL must change together because the list drives tints
                    // and draining while the state holds the count; for example, LEVEL 1 with one
                    // layer becomes LEVEL 2 with two.
                    be.layers.add(contents)
                    be.setChanged()
                    level.setBlock(pos, state.setValue(LEVEL, currentLevel + 1), Block.UPDATE_ALL)
                    level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1f, 1f)
                    // Creative players keep the potion and receive no empty bottle.
                    if (!player.abilities.instabuild) {
                        stack.shrink(1)
                        val bottle = ItemStack(Items.GLASS_BOTTLE)
                        // If the inventory has no room, the empty bottle is dropped into the world
                        // instead.
                        if (!player.inventory.add(bottle)) player.drop(bottle, false)
                    }
                }
                return InteractionResult.SUCCESS
            }

            stack.`is`(Items.GLASS_BOTTLE) -> {
                // Both the state and the list are checked, so a mismatch between them never
                // reaches removeAt on an empty list.
                if (currentLevel <= 0 || be.layers.isEmpty()) return InteractionResult.FAIL
                if (!level.isClientSide) {
                    // Removes the last element, the most recently added layer, so draining is
                    // last-in-first-out.
                    val topContents = be.layers.removeAt(be.layers.size - 1)
                    be.setChanged()
                    level.setBlock(pos, state.setValue(LEVEL, currentLevel - 1), Block.UPDATE_ALL)
                    level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1f, 1f)
                    val potionStack = ItemStack(Items.POTION).also {
                        it[DataComponents.POTION_CONTENTS] = topContents
                    }
                    // Creative players keep their glass bottle but still receive the filled
                    // potion.
                    if (!player.abilities.instabuild) {
                        stack.shrink(1)
                    }
                    if (!player.inventory.add(potionStack)) player.drop(potionStack, false)
                }
                return InteractionResult.SUCCESS
            }
        }
        // Any other item passes, so normal item use can proceed.
        return InteractionResult.PASS
    }

    override fun <T : BlockEntity> getTicker(
        level: Level,
        state: BlockState,
        type: BlockEntityType<T>,
    ): BlockEntityTicker<T>? {
        // No ticker is returned on the client, so serverTick only ever runs server side.
        if (level.isClientSide) return null
        // The type check guards the unchecked generic ticker, and the safe cast inside ignores any
        // other entity.
        if (type != ModBlockEntities.BREWING_CAULDRON.get()) return null
        return BlockEntityTicker { lvl, pos, st, be ->
            (be as? BrewingCauldronBlockEntity)?.serverTick(lvl, pos, st)
        }
    }

    companion object {
        /**
         * Number of stored layers, from 0 to 3, kept in step with the block entity list by
         * useItemOn.
         */
        val LEVEL: IntegerProperty = IntegerProperty.create("level", 0, 3)

        /**
         * Interior column 12 wide from height 4 to 16, which leaves 2-pixel walls and the floor at
         * height 4.
         */
        val SHAPE_INSIDE: VoxelShape = Block.column(12.0, 4.0, 16.0)

        /**
         * Full block minus two crossing 3-high gaps (16 by 8 and 8 by 16), a 12-wide gap under the
         * floor and the interior, which leaves four 4-by-4 corner legs.
         */
        val SHAPE: VoxelShape = Util.make {
            Shapes.join(
                Shapes.block(),
                Shapes.or(
                    Block.column(16.0, 8.0, 0.0, 3.0),
                    Block.column(8.0, 16.0, 0.0, 3.0),
                    Block.column(12.0, 0.0, 3.0),
                    SHAPE_INSIDE,
                ),
                BooleanOp.ONLY_FIRST,
            )
        }

        fun isHeated(level: Level, pos: BlockPos): Boolean {
            val below = level.getBlockState(pos.below())
            // Only a campfire-tagged block whose LIT value is true counts, and getOptionalValue
            // yields false instead of throwing for a tagged block without LIT.
            return below.`is`(BlockTags.CAMPFIRES) && below.getOptionalValue(CampfireBlock.LIT).orElse(false)
        }
    }
}
