// Stand-in for Minecraft's Direction.
package net.minecraft.core;

/**
 * The horizontal directions in clockwise order, with Minecraft's 2D data values.
 */
public enum Direction {
    NORTH(2, 0, -1), EAST(3, 1, 0), SOUTH(0, 0, 1), WEST(1, -1, 0);

    private final int data2d;
    final int stepX, stepZ;

    Direction(int data2d, int stepX, int stepZ) {
        this.data2d = data2d;
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public int get2DDataValue() {
        return data2d;
    }

    public Direction getClockWise() {
        return values()[(ordinal() + 1) % 4];
    }

    public Direction getOpposite() {
        return values()[(ordinal() + 2) % 4];
    }
}
