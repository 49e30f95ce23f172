// Stand-in for TFC Fast Trip Hammer's CrossBladedAxleBlockEntity.
package com.z1z1y2.tfcfasttriphammer.rotation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CrossBladedAxleBlockEntity extends BlockEntity {
    public CrossBladedAxleBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
