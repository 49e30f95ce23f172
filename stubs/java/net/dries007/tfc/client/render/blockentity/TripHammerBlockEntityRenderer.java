// Stand-in for TFC's TripHammerBlockEntityRenderer: draws a plain hammer
// head that tilts as it strikes.
package net.dries007.tfc.client.render.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.dries007.tfc.client.RenderHelpers;
import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.util.Helpers;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Implements no renderer interface, unlike TFC's class, which is a BlockEntityRenderer for trip
 * hammers.
 */
public class TripHammerBlockEntityRenderer {
    public static final ResourceLocation ROD_TEXTURE = Helpers.identifier("block/metal/smooth/wrought_iron");

    public void render(TripHammerBlockEntity hammer, float partialTick, PoseStack stack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Rotation rotation = hammer.getRotation();
        float angle = rotation == null ? 0 : hammer.getRealRotationDegrees(rotation, partialTick);
        boolean isNegative = rotation != null && rotation.speed() < 0;
        stack.pushPose();
        stack.translate(0.5f, 0.5f, 0.5f);
        stack.mulPose(Axis.YP.rotationDegrees(180 - 90 * hammer.getBlockState().getValue(TripHammerBlock.FACING).get2DDataValue()));
        stack.translate(0, 0.375f, -0.3125f);
        stack.mulPose(Axis.XN.rotationDegrees(-getPivotAngle(isNegative, angle, 50, 180, 3)));
        stack.translate(-0.5f, -0.875f, -0.1875f);
        // Only this rod cuboid is drawn, while TFC's renderer also draws the hammer item held in
        // the trip hammer.
        RenderHelpers.renderTexturedCuboid(stack, buffers.getBuffer(RenderType.cutout()), RenderHelpers.blockTexture(ROD_TEXTURE), packedLight, packedOverlay, 0.375f, 0.25f, -0.5f, 0.625f, 0.5f, -0.25f, true);
        stack.popPose();
    }

    /**
     * The head's tilt: rises to 45 degrees from the start angle to the apex, then falls back to 0
     * at the end angle; turning negatively runs the window the other way round.
     */
    private static float getPivotAngle(boolean isNegative, float angle, float startAngleOffset, float apexAngle, float endAngleOffset) {
        float start = isNegative ? apexAngle + startAngleOffset : apexAngle - startAngleOffset;
        float end = isNegative ? apexAngle - endAngleOffset : apexAngle + endAngleOffset;
        if ((angle - start) * (angle - apexAngle) < 0) return 45 * (angle - start) / (apexAngle - start);
        if ((angle - apexAngle) * (angle - end) < 0) return 45 * (end - angle) / (end - apexAngle);
        return 0;
    }
}
