// Stand-in for TFC's AnvilBlockEntity: counts the strikes it receives.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps only a strike count, while TFC's anvil holds an inventory and forging progress.
 */
public class AnvilBlockEntity extends TFCBlockEntity {
    private int strikes;

    public AnvilBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void strike() {
        strikes++;
    }

    public int getStrikes() {
        return strikes;
    }
}
