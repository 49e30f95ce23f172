// Stand-in for TFC's RawRockBlock: raw rock of a given hardness.
package net.dries007.tfc.common.blocks.rock;

import net.minecraft.world.level.block.Block;

public class RawRockBlock extends Block {
    public RawRockBlock(String name, float hardness) {
        super(name, hardness);
    }
}
