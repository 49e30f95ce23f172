// Stand-in for TFC's RenderHelpers: shapes are emitted as quads of
// positions transformed by the pose stack; textures, light and shading are not modelled.
package net.dries007.tfc.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class RenderHelpers {
    /**
     * The six faces as corner indices, where bit 0 picks the max x, bit 1 the max y and bit 2 the
     * max z.
     */
    private static final int[][] FACES = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};

    public static <K, V> Map<K, V> mapOf(Consumer<BiConsumer<K, V>> filler) {
        Map<K, V> map = new HashMap<>();
        filler.accept(map::put);
        return map;
    }

    public static TextureAtlasSprite blockTexture(ResourceLocation name) {
        return new TextureAtlasSprite(name);
    }

    public static void renderTexturedCuboid(PoseStack poseStack, VertexConsumer buffer, TextureAtlasSprite sprite, int packedLight, int packedOverlay, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, boolean doShade) {
        renderTexturedTrapezoidalCuboid(poseStack, buffer, sprite, packedLight, packedOverlay, minX, maxX, minZ, maxZ, minX, maxX, minZ, maxZ, minY, maxY, maxX - minX, maxY - minY, maxZ - minZ, doShade);
    }

    /**
     * A cuboid whose bottom face (at minY) and top face (at maxY) have their own x and z bounds.
     */
    public static void renderTexturedTrapezoidalCuboid(PoseStack poseStack, VertexConsumer buffer, TextureAtlasSprite sprite, int packedLight, int packedOverlay,
            float bottomMinX, float bottomMaxX, float bottomMinZ, float bottomMaxZ, float topMinX, float topMaxX, float topMinZ, float topMaxZ,
            float minY, float maxY, float textureWidth, float textureHeight, float textureDepth, boolean doShade) {
        for (int[] face : FACES) {
            for (int corner : face) {
                boolean top = (corner & 2) != 0;
                float x = (corner & 1) == 0 ? (top ? topMinX : bottomMinX) : (top ? topMaxX : bottomMaxX);
                float z = (corner & 4) == 0 ? (top ? topMinZ : bottomMinZ) : (top ? topMaxZ : bottomMaxZ);
                Vector3f vertex = poseStack.pose().transformPosition(x, top ? maxY : minY, z, new Vector3f());
                buffer.addVertex(vertex.x, vertex.y, vertex.z);
            }
        }
    }
}
