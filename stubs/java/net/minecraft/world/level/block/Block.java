// Stand-in for Minecraft's Block: a named block with a hardness.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final Block AIR = new Block("air", 0);

    private final String name;
    private final float hardness;

    public Block(String name, float hardness) {
        this.name = name;
        this.hardness = hardness;
    }

    public float getHardness() {
        return hardness;
    }

    /**
     * A new state without property values, unlike Minecraft's one shared default state.
     */
    public BlockState defaultBlockState() {
        return new BlockState(this, java.util.Map.of());
    }

    @Override
    public String toString() {
        return name;
    }
}
