// Stand-in for Minecraft's Item: a tool with durability and speed.
package net.minecraft.world.item;

public record Item(String name, int maxDamage, float speed) {
}
