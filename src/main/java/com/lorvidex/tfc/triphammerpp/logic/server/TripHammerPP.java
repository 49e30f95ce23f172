package com.lorvidex.tfc.triphammerpp.logic.server;

import com.lorvidex.tfc.triphammerpp.TripHammerProgressAccess;

import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.common.blocks.rock.RawRockBlock;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server-side rules of a trip hammer mining rock with a pickaxe.
 */
public class TripHammerPP {
    /**
     * The block the hammer strikes: the one next to it in its FACING direction.
     */
    public static BlockPos getTargetPosition(TripHammerBlockEntity hammer) {
        return hammer.getBlockPos().relative(hammer.getBlockState().getValue(TripHammerBlock.FACING));
    }

    /**
     * True when the stack is the pickaxe of some TFC metal.
     */
    public static boolean isItemAPickaxe(ItemStack item) {
        return !item.isEmpty() && TFCItems.METAL_ITEMS.values().stream().anyMatch(items -> items.get(Metal.ItemType.PICKAXE) == item.getItem());
    }

    /**
     * True when the stack is the hammer of some TFC metal.
     */
    public static boolean isItemAHammer(ItemStack item) {
        return !item.isEmpty() && TFCItems.METAL_ITEMS.values().stream().anyMatch(items -> items.get(Metal.ItemType.HAMMER) == item.getItem());
    }

    /**
     * True when the block at the position is TFC raw rock.
     */
    public static boolean isTargetRock(Level level, BlockPos pos) {
        return level.getBlockState(pos).getBlock() instanceof RawRockBlock;
    }

    /**
     * True when nothing stands at the position.
     */
    public static boolean isTargetEmpty(Level level, BlockPos pos) {
        return level.isEmptyBlock(pos);
    }

    /**
     * Adds one tick of mining: destroy speed / hardness / 30. At 1 the rock is destroyed with its
     * drops, and progress and crack are cleared. Returns whether the rock was worked.
     */
    public static boolean handleRock(Level level, BlockPos pos, BlockPos targetPos, TripHammerBlockEntity hammer, ItemStack item, Rotation rotation) {
        TripHammerProgressAccess access = (TripHammerProgressAccess) hammer;
        BlockState target = level.getBlockState(targetPos);
        float progress = access.tfctriphammerpp$getDestroyProgress() + item.getDestroySpeed(target) / target.getDestroySpeed(level, targetPos) / 30;
        if (progress >= 1) {
            level.destroyBlock(targetPos, true);
            access.tfctriphammerpp$setDestroyProgress(0);
            level.destroyBlockProgress(access.tfctriphammerpp$getBreakerId(), targetPos, -1);
        } else {
            access.tfctriphammerpp$setDestroyProgress(progress);
            level.destroyBlockProgress(access.tfctriphammerpp$getBreakerId(), targetPos, (int) (progress * 10));
        }
        return true;
    }

    /**
     * A hammer with progress whose target no longer holds rock gets progress 0 and its crack
     * cleared.
     */
    public static void resetProgressIfTargetIsMissing(Level level, TripHammerBlockEntity hammer) {
        TripHammerProgressAccess access = (TripHammerProgressAccess) hammer;
        BlockPos targetPos = getTargetPosition(hammer);
        if (access.tfctriphammerpp$getDestroyProgress() > 0 && !isTargetRock(level, targetPos)) {
            access.tfctriphammerpp$setDestroyProgress(0);
            level.destroyBlockProgress(access.tfctriphammerpp$getBreakerId(), targetPos, -1);
        }
    }
}
