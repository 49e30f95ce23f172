// Stand-in for TFC's Rotation: turning about a direction at a signed
// speed in radians a tick.
package net.dries007.tfc.util.rotation;

import net.minecraft.core.Direction;

public record Rotation(Direction direction, float speed) {
    /**
     * The same turning seen along the direction that makes the speed non-negative.
     */
    public Direction positiveDirection() {
        return speed < 0 ? direction.getOpposite() : direction;
    }

    public float positiveSpeed() {
        return Math.abs(speed);
    }
}
