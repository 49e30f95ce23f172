// Stand-in for TFC's block-entity base: counts the syncs marked.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TFCBlockEntity extends BlockEntity {
    private int syncCount;

    public TFCBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void markForSync() {
        // Only counts here; TFC's sends the update to clients.
        syncCount++;
    }

    public int getSyncCount() {
        return syncCount;
    }
}
