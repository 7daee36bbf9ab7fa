/*
 * Makes some brewing ingredients leave an item behind after a brew. Before doBrew runs, it checks
 * the item at index 3 of the stand's item list and stores three flags. After doBrew finishes, it
 * reads those flags to write mushroom stew, a new redstone capsule or a new sponge bottle into
 * that same index. The two injections share only these static flags, so the HEAD one must run
 * before the TAIL one within each call.
 */
package com.galvedex.potionprocessing.mixin;

import com.galvedex.potionprocessing.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandBlockEntity.class)
public abstract class BrewingStandBlockEntityMixin {
    /**
     * Static, so every brewing stand shares these flags; they only hold meaning between the two
     * injections of one doBrew call.
     */
    @Unique
    private static boolean potionprocessing$wasSuspiciousStew;

    @Unique
    private static boolean potionprocessing$wasRedstoneCapsule;

    @Unique
    private static boolean potionprocessing$wasSpongeBottle;


    @Inject(method = "doBrew", at = @At("HEAD"))
    private static void potionprocessing$captureIngredient(Level level, BlockPos pos, NonNullList<ItemStack> items, CallbackInfo ci) {
        // Checked before doBrew runs, because doBrew may change the stack at index 3.
        potionprocessing$wasSuspiciousStew = items.get(3).is(Items.SUSPICIOUS_STEW);
        potionprocessing$wasRedstoneCapsule = items.get(3).is(ModItems.INSTANCE.getREDSTONE_CAPSULE());
        potionprocessing$wasSpongeBottle = items.get(3).is(ModItems.INSTANCE.getSPONGE_BOTTLE());
    }

    @Inject(method = "doBrew", at = @At("TAIL"))
    private static void potionprocessing$replaceIngredient(Level level, BlockPos pos, NonNullList<ItemStack> items, CallbackInfo ci) {
        // If no flag is set, index 3 stays as doBrew left it.
        if (potionprocessing$wasSuspiciousStew) {
            // leave a mushroom stew in the ingredient slot in place of the used suspicious stew
            items.set(3, new ItemStack(Items.MUSHROOM_STEW));
        } else if (potionprocessing$wasRedstoneCapsule) {
            // put a fresh redstone capsule back into the ingredient slot
            items.set(3, new ItemStack(ModItems.INSTANCE.getREDSTONE_CAPSULE().get()));
        } else if (potionprocessing$wasSpongeBottle) {
            // put a fresh sponge bottle back into the ingredient slot
            items.set(3, new ItemStack(ModItems.INSTANCE.getSPONGE_BOTTLE().get()));
        }
    }
}
