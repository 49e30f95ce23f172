// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

/**
 * Holds only a name; Minecraft's render types also set up drawing state.
 */
public record RenderType(String name) {
    private static final RenderType CUTOUT = new RenderType("cutout");

    public static RenderType cutout() {
        return CUTOUT;
    }
}
