// Stand-in for TFC's WindmillBlockEntity; its blades are not modelled.
package net.dries007.tfc.common.blockentities.rotation;

import net.dries007.tfc.common.blockentities.TFCBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WindmillBlockEntity extends TFCBlockEntity {
    public WindmillBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * Empty here; TFC's tick updates the blades and rotation.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, WindmillBlockEntity windmill) {
    }
}
