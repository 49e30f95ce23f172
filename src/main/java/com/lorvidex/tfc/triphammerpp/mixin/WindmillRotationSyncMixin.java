/*
 * Marks each windmill block entity for sync once every 100 game ticks on the server. Each
 * windmill's turn is offset by its position, so the syncs of many windmills spread across the
 * interval.
 */
package com.lorvidex.tfc.triphammerpp.mixin;

import net.dries007.tfc.common.blockentities.rotation.WindmillBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WindmillBlockEntity.class)
public abstract class WindmillRotationSyncMixin {
    private static final int SYNC_INTERVAL = 100;

    @Inject(method = "serverTick", at = @At("HEAD"))
    private static void tfctriphammerpp$syncWindmillRotation(Level level, BlockPos pos, BlockState state, WindmillBlockEntity windmill, CallbackInfo ci) {
        if (level.isClientSide()) {
            return;
        }

        // Per-position offset spreads the syncs of different windmills over the interval
        int offset = Math.floorMod(pos.hashCode(), SYNC_INTERVAL);
        // floorMod keeps the result within 0 to 99 even for negative hash codes or sums. For
        // example, an offset of 37 fires whenever the game time modulo 100 equals 63.
        if (Math.floorMod(level.getGameTime() + offset, SYNC_INTERVAL) == 0) {
            windmill.markForSync();
        }
    }
}
