// Stand-in for Minecraft's Player; only passed as null.
package net.minecraft.world.entity.player;

public class Player {
}
