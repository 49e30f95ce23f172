// Stand-in for Minecraft's VertexConsumer: takes positions only.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z);
}
