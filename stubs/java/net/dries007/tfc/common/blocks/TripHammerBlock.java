// Stand-in for TFC's TripHammerBlock: the direction the hammer strikes.
package net.dries007.tfc.common.blocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class TripHammerBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");

    public TripHammerBlock() {
        super("trip_hammer", 2);
    }
}
