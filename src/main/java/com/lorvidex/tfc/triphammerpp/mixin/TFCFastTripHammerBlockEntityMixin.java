/*
 * Replaces the trip hammer's strike in its positive rotation direction with a mode that can use a
 * pickaxe on rock, and keeps a breaker id and a break progress value on each hammer for the shared
 * server logic. Each server tick first lets TripHammerPP check whether the hammer's target is
 * missing. triggerWork then does one of four things: it runs the original strike for the other
 * rotation direction, it runs the original strike for a hammer on an anvil, it passes a pickaxe on
 * rock to handleRock, or it breaks any other non-empty block. After the last two cases it sets its
 * own cooldown. TripHammerProgressAccess exposes the id and the progress, so the logic class can
 * store state on the block entity.
 */
package com.lorvidex.tfc.triphammerpp.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.lorvidex.tfc.triphammerpp.TripHammerProgressAccess;
import com.lorvidex.tfc.triphammerpp.logic.server.TripHammerPP;
import com.z1z1y2.tfcfasttriphammer.mixin.TripHammerBlockEntityAccessor;

import java.util.concurrent.atomic.AtomicInteger;

import net.dries007.tfc.common.blockentities.AnvilBlockEntity;
import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.util.Helpers;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 900 is below Mixin's default of 1000, so this mixin is applied before mixins of default
 * priority that target the same class.
 */
@Mixin(value = TripHammerBlockEntity.class, priority = 900)
public class TFCFastTripHammerBlockEntityMixin implements TripHammerProgressAccess {
    /**
     * The counter is shared by all hammers, so each instance negates the next value: the first
     * hammer gets -1 and the second gets -2.
     */
    private static final AtomicInteger NEXT_BREAKER_ID = new AtomicInteger();

    // Negative so it never collides with a player entity id used for block break progress
    @Unique
    private final int tfctriphammerpp$breakerId = -NEXT_BREAKER_ID.incrementAndGet();
    @Unique
    private float tfctriphammerpp$destroyProgress;

    @Override
    @Unique
    public float tfctriphammerpp$getDestroyProgress() {
        return tfctriphammerpp$destroyProgress;
    }

    @Override
    @Unique
    public void tfctriphammerpp$setDestroyProgress(float destroyProgress) {
        this.tfctriphammerpp$destroyProgress = destroyProgress;
    }

    @Override
    @Unique
    public int tfctriphammerpp$getBreakerId() {
        return tfctriphammerpp$breakerId;
    }

    /**
     * This runs before the tick's own logic on every server tick, so the target check happens
     * before any work that this tick triggers.
     */
    @Inject(method = "serverTick", at = @At("HEAD"))
    private static void tfctriphammerpp$validateBreakingTarget(Level level, BlockPos pos, BlockState state, TripHammerBlockEntity hammer, CallbackInfo ci) {
        TripHammerPP.resetProgressIfTargetIsMissing(level, hammer);
    }

    /**
     * The wrapper's parameters must match triggerWork's signature. original.call runs the wrapped
     * method, so the vanilla strike is kept only on the paths that call it.
     */
    @WrapMethod(method = "triggerWork")
    private static void tfctriphammerpp$triggerWork(
        Level level,
        BlockPos pos,
        BlockState state,
        TripHammerBlockEntity hammer,
        Rotation rotation,
        ItemStack item,
        TripHammerBlockEntityAccessor accessor,
        boolean isCrossBlade,
        Operation<Void> original) {
        // The rotation counts as positive when its positive direction equals the block's facing
        // turned clockwise. Every other case is left to the original code, including its own
        // cooldown.
        boolean isPositive = rotation.positiveDirection() == state.getValue(TripHammerBlock.FACING).getClockWise();
        if (!isPositive) {
            original.call(level, pos, state, hammer, rotation, item, accessor, isCrossBlade);
            return;
        }

        BlockPos targetPos = TripHammerPP.getTargetPosition(hammer);
        boolean worked = false;
        BlockEntity target = level.getBlockEntity(targetPos);
        // Hammering on an anvil keeps the original behaviour
        if (target instanceof AnvilBlockEntity && TripHammerPP.isItemAHammer(item)) {
            original.call(level, pos, state, hammer, rotation, item, accessor, isCrossBlade);
            return;
        }
        else if (TripHammerPP.isTargetRock(level, targetPos) && TripHammerPP.isItemAPickaxe(item)) {
            worked = TripHammerPP.handleRock(level, pos, targetPos, hammer, item, rotation);
        } else if (!TripHammerPP.isTargetEmpty(level, targetPos)) {
            // Any other non-empty target is broken with drops. This path leaves worked false, so
            // it costs no durability and sends no sync.
            level.destroyBlock(targetPos, true);
        }

        // Durability and sync follow only when handleRock reports that it did work.
        if (worked) {
            Helpers.damageItem(item, level);
            hammer.markForSync();
        }
        // This is checked after the damage step, so a tool that was used up by that damage plays
        // the break sound.
        if (item.isEmpty()) {
            level.playSound(null, pos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS);
        }

        float multiplier = isCrossBlade ? 0.2f : 0.8f;
        // This cooldown is set on every positive-direction path that does not return to the
        // original. For example, at speed 0.1 a plain blade gets ceil(0.8 × 6.283 / 0.1) =
        // ceil(50.27) = 51 ticks, and a cross blade gets ceil(12.57) = 13 ticks.
        int cooldownTicks = Mth.ceil(multiplier * Mth.TWO_PI / rotation.positiveSpeed());
        accessor.setCooldownTicks(cooldownTicks);
    }
}
